package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import adapters.b_2

/**
 * Reads and writes RefundResult as a JSON object with the keys "pspReference" and "response".
 */
class RefundResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefundResult>() {
    /**
     * The order of these names fixes the indexes matched in fromJson: 0 is pspReference, 1 is
     * response.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pspReference", "response")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pspReference")

    override fun fromJson(reader: JsonReader): RefundResult {
        var pspReference: String? = null
        var response: String? = null
        reader.b()
        while (reader.k()) {
            // Keys not in options give -1, and their name and value are skipped, so extra fields
            // are ignored.
            when (reader.D(options)) {
                -1 -> {
                    reader.H()
                    reader.I()
                }
                // An explicit JSON null is rejected here, as well as a missing key later.
                0 -> pspReference = stringAdapter.fromJson(reader)
                        ?: throw b_2.u("pspReference",
                        "pspReference", reader)
                1 -> response = stringAdapter.fromJson(reader)
                        ?: throw b_2.u("response",
                        "response", reader)
            }
        }
        reader.g()
        // Any field that never appeared is still null here and raises an error naming it.
        return RefundResult(pspReference = pspReference ?: throw b_2.l("pspReference", "pspReference",
                reader), response = response ?: throw b_2.l("response", "response", reader))
    }

    override fun toJson(writer: JsonWriter, value: RefundResult?) {
        // A null value is refused, since this adapter only handles non-null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.o("pspReference")
        stringAdapter.toJson(writer, value.pspReference)
        writer.o("response")
        stringAdapter.toJson(writer, value.response)

        writer.h()
    }

    override fun toString(): String {
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("RefundResult").append(')')
        return sb.toString()
    }
}
