/*
 * Converts JoinRequest to and from a JSON object whose only key, "attendee", is required and must
 * not be null. The nested value goes through the AttendeeJoin adapter from the Moshi instance. No
 * mask or reflective constructor is needed, because the field has no default and absence is an
 * error.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JoinRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "attendee"
    )

    private val attendeeJoinAdapter: JsonAdapter<AttendeeJoin> = moshi.adapter(
        AttendeeJoin::class.java,
        emptySet(),
        "attendee"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "JoinRequest" + ")"

    override fun fromJson(reader: JsonReader): JoinRequest {
        var attendee_: AttendeeJoin? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for attendee fails at once with a message naming the property. A
                    // repeated key simply overwrites the earlier value.
                    attendee_ = attendeeJoinAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attendee",
                        "attendee",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, attendee_ is still null, and parsing fails through
        // missingProperty instead of building a request.
        return JoinRequest(
            attendee = attendee_ ?: throw Util.missingProperty("attendee", "attendee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JoinRequest?) {
        // A null argument raises IllegalArgumentException, so callers that need null support must
        // wrap this adapter with nullSafe().
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("attendee")
        attendeeJoinAdapter.toJson(writer, value_.attendee)
        writer.endObject()
    }
}
