/*
 * Reads and writes a CustomerPaymentMethod as a JSON object with the keys "default", "details",
 * "id" and "type". fromJson starts each property at null, fills the ones whose keys it meets and
 * skips every other key, so an absent key and a JSON null both give null. toJson writes all four
 * keys in a fixed order, nulls included. The nested Details object goes through an adapter from
 * the same Moshi instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CustomerPaymentMethodJsonAdapter(moshi: Moshi): JsonAdapter<CustomerPaymentMethod>() {

    /**
     * selectName returns the position of the matched key in this list, and the branches in
     * fromJson rely on that order (0 is "default", 3 is "type").
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "default",
        "details",
        "id",
        "type",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?>

    private val nullableDetailsAdapter: JsonAdapter<CustomerPaymentMethod.Details?>

    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(),
            "default",
        )
        nullableDetailsAdapter = moshi.adapter(CustomerPaymentMethod.Details::class.java,
            emptySet(),
            "details",
        )
        // This single String adapter serves both id and type, even though it is requested under
        // the name "id".
        nullableStringAdapter = moshi.adapter(String::class.java,
            emptySet(),
            "id",
        )
    }

    override fun fromJson(reader: JsonReader): CustomerPaymentMethod {
        var default: Boolean? = null
        var details: CustomerPaymentMethod.Details? = null
        var id: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    default = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    details = nullableDetailsAdapter.fromJson(reader)
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both the unknown name and its whole value are consumed, including any nested
                    // object or array, so the loop stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomerPaymentMethod(
            default = default,
            details = details,
            id = id,
            type = type,
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomerPaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        nullableBooleanAdapter.toJson(writer, value.default)

        writer.name("details")
        nullableDetailsAdapter.toJson(writer, value.details)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length of the label: 21 characters for the prefix and parenthesis, 21
        // for the type name and 1 for the closing parenthesis.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("CustomerPaymentMethod").append(')')
        return sb.toString()
    }
}
