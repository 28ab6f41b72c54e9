/*
 * Reads and writes RedeemGuestPassInput with Moshi, where all three string properties are required
 * and non-null. fromJson collects values by key index and builds the object only once the JSON
 * object is closed. toJson writes the same three keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RedeemGuestPassInputJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemGuestPassInput>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sourceUserId",
            "facilityUserId",
            "clipCardId")

    /**
     * One adapter is shared by all three keys. It can still return null for a JSON null, which
     * fromJson turns into an error because the properties are non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "sourceUserId")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RedeemGuestPassInput").append(')') }

    override fun fromJson(reader: JsonReader): RedeemGuestPassInput? {
        var sourceUserId: String? = null
        var facilityUserId: String? = null
        var clipCardId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null fails right here through unexpectedNull,
                // which names the property and the reader's current path.
                0 -> sourceUserId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceUserId", "sourceUserId", reader)
                1 -> facilityUserId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("facilityUserId", "facilityUserId", reader)
                2 -> clipCardId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clipCardId", "clipCardId", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, and missingProperty is thrown only
        // at this point, after the whole object was consumed. For example, an object with only
        // sourceUserId and facilityUserId fails on clipCardId.
        return RedeemGuestPassInput(
                sourceUserId = sourceUserId ?: throw Util.missingProperty("sourceUserId", "sourceUserId", reader),
                facilityUserId = facilityUserId ?: throw Util.missingProperty("facilityUserId", "facilityUserId", reader),
                clipCardId = clipCardId ?: throw Util.missingProperty("clipCardId", "clipCardId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RedeemGuestPassInput?) {
        // A null input throws instead of producing JSON null; wrapping the adapter with nullSafe()
        // handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceUserId")
        stringAdapter.toJson(writer, value?.sourceUserId)
        writer.name("facilityUserId")
        stringAdapter.toJson(writer, value?.facilityUserId)
        writer.name("clipCardId")
        stringAdapter.toJson(writer, value?.clipCardId)
        writer.endObject()
    }
}
