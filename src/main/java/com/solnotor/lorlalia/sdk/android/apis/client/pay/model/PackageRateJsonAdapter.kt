/*
 * Maps PackageRate to and from a JSON object with eight keys, using Moshi. While reading, each key
 * found through options fills one local variable. Unknown keys are skipped, and no key is
 * required, so absent or null keys simply stay null. The nested duration object is passed to
 * Moshi's adapter for Duration. Writing emits all eight keys in the same order as options.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PackageRateJsonAdapter(moshi: Moshi) : JsonAdapter<PackageRate>() {
    /**
     * The position of each key here is the index handled in fromJson, from 0 for billingPeriodUnit
     * to 7 for total; reordering this list requires renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "billingPeriodUnit",
            "billingPeriodValue",
            "currency",
            "duration",
            "inclusiveTax",
            "name",
            "tax",
            "total"
        )

    /**
     * One String adapter is reused for all seven string fields; the last argument is only the
     * field name that Moshi uses in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "billingPeriodUnit")
    /**
     * Duration is decoded and encoded by whatever adapter Moshi resolves for that type.
     */
    private val nullableDurationAdapter: JsonAdapter<Duration?> = moshi.adapter(Duration::class.java, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): PackageRate {
        reader.beginObject()
        var billingPeriodUnit: String? = null
        var billingPeriodValue: String? = null
        var currency: String? = null
        var duration: Duration? = null
        var inclusiveTax: String? = null
        var name: String? = null
        var tax: String? = null
        var total: String? = null

        while (reader.hasNext()) {
            // -1 means the key is not in options; the name and its whole value, including nested
            // objects, are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> billingPeriodUnit = nullableStringAdapter.fromJson(reader)
                1 -> billingPeriodValue = nullableStringAdapter.fromJson(reader)
                2 -> currency = nullableStringAdapter.fromJson(reader)
                // A JSON null for duration gives null rather than an error.
                3 -> duration = nullableDurationAdapter.fromJson(reader)
                4 -> inclusiveTax = nullableStringAdapter.fromJson(reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> tax = nullableStringAdapter.fromJson(reader)
                7 -> total = nullableStringAdapter.fromJson(reader)
            }
        }

        // endObject makes sure the reader has reached the closing brace of this object.
        reader.endObject()
        // For a repeated key, the last value read wins; an empty {} gives a PackageRate with every
        // field null.
        return PackageRate(
            billingPeriodUnit = billingPeriodUnit,
            billingPeriodValue = billingPeriodValue,
            currency = currency,
            duration = duration,
            inclusiveTax = inclusiveTax,
            name = name,
            tax = tax,
            total = total
        )
    }

    override fun toJson(writer: JsonWriter, value: PackageRate?) {
        if (value == null) {
            // The adapter refuses null; callers that need to write nulls should wrap it with
            // nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The keys are written in the same order as options, so output read back through fromJson
        // takes the same branches.
        writer.beginObject()
        writer.name("billingPeriodUnit")
        nullableStringAdapter.toJson(writer, value.billingPeriodUnit)

        writer.name("billingPeriodValue")
        nullableStringAdapter.toJson(writer, value.billingPeriodValue)

        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)

        writer.name("duration")
        nullableDurationAdapter.toJson(writer, value.duration)

        writer.name("inclusiveTax")
        nullableStringAdapter.toJson(writer, value.inclusiveTax)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("tax")
        nullableStringAdapter.toJson(writer, value.tax)

        writer.name("total")
        nullableStringAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    /**
     * A fixed label that identifies this adapter in Moshi's debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PackageRate)"
}
