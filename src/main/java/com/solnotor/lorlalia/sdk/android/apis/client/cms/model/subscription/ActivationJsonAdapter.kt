/*
 * Converts Activation to and from a JSON object holding a single required orderId string. fromJson
 * skips unknown keys and throws when orderId is null or absent; toJson always writes the orderId
 * key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import com.squareup.moshi.internal.Util

public class ActivationJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription.Activation>() {
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("orderId")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "orderId")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Activation").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription.Activation {
        var orderId: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here is reported as an unexpected null for orderId, separate from
                // the missing-property error thrown after the loop.
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("orderId", "orderId",
                        reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue discard the key and its whole value, nested objects
                    // included, so the reader stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"orderId":"A1","extra":true} gives Activation(orderId = "A1"); {} throws
        // missingProperty.
        return com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription.Activation(
                orderId =
                orderId ?: throw Util.missingProperty("orderId",
                "orderId", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription.Activation?) {
        // Passing null throws; callers needing null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }
}
