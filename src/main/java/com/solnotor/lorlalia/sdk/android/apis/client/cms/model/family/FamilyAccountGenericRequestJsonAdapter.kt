/*
 * Converts FamilyAccountGenericRequest to and from a JSON object with one userId key, handing the
 * string value to Moshi's String adapter. Reading tolerates unknown keys but fails if userId is
 * null or absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family

import com.squareup.moshi.internal.Util

public class FamilyAccountGenericRequestJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccountGenericRequest>() {
    /**
     * selectName returns index 0 of these options for userId; any other key yields -1.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("userId")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "userId")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("FamilyAccountGenericRequest").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccountGenericRequest {
        var userId: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for userId fails here, rather than later as a missing
                // property.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "userId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If several userId keys appear, the last one read wins; if none appears, missingProperty
        // throws.
        return com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccountGenericRequest(
                userId =
                userId ?: throw Util.missingProperty("userId",
                "userId", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family.FamilyAccountGenericRequest?) {
        // Null input throws instead of writing a JSON null, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
