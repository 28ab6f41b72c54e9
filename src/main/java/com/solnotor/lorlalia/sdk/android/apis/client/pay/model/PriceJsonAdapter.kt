/*
 * Converts Price to and from a JSON object with Moshi. fromJson walks the object's keys, uses each
 * option index to choose one of four nullable adapters, and builds a Price from whatever it found.
 * toJson writes all five keys in a fixed order. The nested recurring value is handled by whatever
 * Recurring adapter the Moshi instance supplies.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Price>() {

    /**
     * The index order drives the when in fromJson; for example, "recurring" is 3. Reordering these
     * names without changing the branches sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "currency",
        "isZeroDecimal",
        "recurring",
        "type",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "amount",
        )

    /**
     * Used for both currency and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "currency",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isZeroDecimal",
        )

    /**
     * Resolved from moshi, so the rules for parsing Recurring live outside this class. A JSON null
     * for recurring becomes null.
     */
    private val nullableRecurringAdapter: JsonAdapter<Recurring?> =
        moshi.adapter(
            Recurring::class.java,
            emptySet(),
            "recurring",
        )

    override fun fromJson(reader: JsonReader): Price {
        // No field is required. Absent keys and explicit nulls both leave null, and a repeated key
        // keeps its last value.
        var amount: Int? = null
        var currency: String? = null
        var isZeroDecimal: Boolean? = null
        var recurring: Recurring? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = nullableIntAdapter.fromJson(reader)
                1 -> currency = nullableStringAdapter.fromJson(reader)
                2 -> isZeroDecimal = nullableBooleanAdapter.fromJson(reader)
                3 -> recurring = nullableRecurringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects, so the next
                    // hasNext call sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Price(
            amount = amount,
            currency = currency,
            isZeroDecimal = isZeroDecimal,
            recurring = recurring,
            type = type,
        )
    }

    /**
     * Throws on a null Price, so use nullSafe() for nullable values. Null fields go through the
     * nullable adapters, and the writer's serializeNulls setting decides whether they are emitted.
     * Skipped unknown keys are not written back.
     */
    override fun toJson(writer: JsonWriter, value: Price?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("isZeroDecimal")
        nullableBooleanAdapter.toJson(writer, value.isZeroDecimal)
        writer.name("recurring")
        nullableRecurringAdapter.toJson(writer, value.recurring)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 27 is the label length: 21 + 5 + 1.
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Price")
            .append(')').toString()
    }
}
