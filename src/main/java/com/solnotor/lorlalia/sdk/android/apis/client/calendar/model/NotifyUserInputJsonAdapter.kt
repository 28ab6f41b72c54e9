/*
 * A Moshi adapter that maps NotifyUserInput to and from a JSON object with an integer date and the
 * strings eventId, userId and facilityId. Every key is required. fromJson throws when a key holds
 * JSON null or never appears. No property has a default, so the object is always built through the
 * primary constructor with no bit mask. toJson writes the four keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotifyUserInputJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyUserInput>() {

    private val options: JsonReader.Options = JsonReader.Options.of("date", 
        "eventId", 
        "userId", 
        "facilityId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "date")

    /**
     * One String adapter serves eventId, userId and facilityId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "eventId")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NotifyUserInput").append(')') }

    override fun fromJson(reader: JsonReader): NotifyUserInput {
        // These nullable locals record whether each key was seen, and a null left after the loop
        // means the key is missing.
        var date: Int? = null
        var eventId: String? = null
        var userId: String? = null
        var facilityId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A key that is present but decodes to null throws unexpectedNull, naming both the
                // property and the JSON key.
                0 -> date = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                    reader)
                1 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                    "eventId", reader)
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "userId", reader)
                3 -> facilityId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("facilityId", "facilityId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys throw missingProperty, checked in argument order. For example,
        // {"date":5,"eventId":"e"} fails on userId.
        return NotifyUserInput(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            facilityId = facilityId ?: throw Util.missingProperty("facilityId", "facilityId", reader)
        )
    }

    /**
     * All four properties are non-null, so every key gets a concrete value.
     */
    override fun toJson(writer: JsonWriter, value: NotifyUserInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        intAdapter.toJson(writer, value.date)
        writer.name("eventId")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value.facilityId)
        writer.endObject()
    }
}
