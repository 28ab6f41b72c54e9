/*
 * Converts RefundResult to and from a JSON object with the keys pspReference and response, and one
 * string adapter handles both keys. fromJson reads the object key by key and skips keys it does
 * not know. It throws if either key holds null or never appears. toJson writes both keys in a
 * fixed order and rejects a null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefundResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefundResult>() {
    /**
     * selectName returns the position of the matched name in this list, so 0 means pspReference
     * and 1 means response.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pspReference", "response")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pspReference")

    override fun fromJson(reader: JsonReader): RefundResult {
        var pspReference: String? = null
        var response: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its whole value are both consumed, so extra fields, including
                    // nested objects, do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> pspReference = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pspReference",
                        "pspReference", reader)
                1 -> response = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("response",
                        "response", reader)
            }
        }
        reader.endObject()
        // Both checks run only after the whole object is read, so the keys may come in any order;
        // if a key is repeated, the last value wins.
        return RefundResult(pspReference = pspReference ?: throw Util.missingProperty("pspReference", "pspReference",
                reader), response = response ?: throw Util.missingProperty("response", "response", reader))
    }

    override fun toJson(writer: JsonWriter, value: RefundResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pspReference")
        stringAdapter.toJson(writer, value.pspReference)
        writer.name("response")
        stringAdapter.toJson(writer, value.response)

        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("RefundResult").append(')')
        return sb.toString()
    }
}
