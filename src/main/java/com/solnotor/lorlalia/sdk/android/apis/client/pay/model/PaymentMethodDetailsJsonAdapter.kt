/*
 * Converts PaymentMethodDetails to and from JSON with Moshi. Every field is a nullable string that
 * is read and written through one shared adapter, so neither a bit mask nor a reflective
 * constructor is needed.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentMethodDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "expMonth", "expYear",
            "last4")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    override fun fromJson(reader: JsonReader): PaymentMethodDetails {
        var brand: String? = null
        var expMonth: String? = null
        var expYear: String? = null
        var last4: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values. Indices 0 to 3
            // follow the order of options, and a repeated name keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> brand = nullableStringAdapter.fromJson(reader)
                1 -> expMonth = nullableStringAdapter.fromJson(reader)
                2 -> expYear = nullableStringAdapter.fromJson(reader)
                3 -> last4 = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A field that is absent from the JSON and a field set to null both arrive here as null,
        // and the two cases cannot be told apart.
        return PaymentMethodDetails(
            brand = brand,
            expMonth = expMonth,
            expYear = expYear,
            last4 = last4
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodDetails?) {
        // A null object is refused, but a null field inside a non-null object is still passed to
        // the string adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)
        writer.name("expMonth")
        nullableStringAdapter.toJson(writer, value.expMonth)
        writer.name("expYear")
        nullableStringAdapter.toJson(writer, value.expYear)
        writer.name("last4")
        nullableStringAdapter.toJson(writer, value.last4)
        writer.endObject()
    }

    /**
     * The capacity of 42 is 21 characters for "GeneratedJsonAdapter(", plus 20 for
     * "PaymentMethodDetails", plus the closing bracket.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PaymentMethodDetails").append(')') }
}
