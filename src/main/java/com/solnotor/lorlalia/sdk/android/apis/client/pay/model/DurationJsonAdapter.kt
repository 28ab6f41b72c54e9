/*
 * Converts Duration to and from a flat JSON object with fifteen keys. fromJson starts every field
 * at null, matches each incoming key against an option list by index, and decodes the value with
 * one of three adapters, chosen by the field's type. It then builds the Duration from whatever was
 * found. toJson writes all fifteen keys in declaration order through the same adapters. Adding a
 * field means touching the option list, the when branches, the constructor call and toJson
 * together.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DurationJsonAdapter(moshi: Moshi) : JsonAdapter<Duration>() {
    /**
     * Capacity 30 is exact: 21 characters for "GeneratedJsonAdapter(", 8 for "Duration" and 1 for
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Duration")
        append(')')
    }

    /**
     * The index of each name is what selectName returns, so this order must stay in step with the
     * numbered branches in fromJson, from 0 activatesOnFirstUsesPeriod to 14 unitsAmount.
     */
    private val options: Options =
            Options.of("activatesOnFirstUsesPeriod", "activatesOnFirstUsesValue",
            "durationFromPurchaseUnit", "durationFromPurchaseValue", "durationPeriodUnit",
            "durationValue", "hasActivatesOnFirstUses", "hasMaxNumberOfUsesPerDay",
            "hasMaxNumberOfUsesPerWeek", "limitedUnits", "maxNumberOfUsesPerDay",
            "maxNumberOfUsesPerWeek", "renewsUntilCancelled", "unitDescription", "unitsAmount")

    /**
     * One String adapter serves all four String fields, although it is requested under the first
     * one's name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "activatesOnFirstUsesPeriod")

    /**
     * The boxed Integer adapter is shared by all six Int fields, so each can stay null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "activatesOnFirstUsesValue")

    /**
     * The boxed Boolean adapter is shared by all five flag fields, so an absent flag stays null
     * rather than false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "hasActivatesOnFirstUses")

    /**
     * Locals start at null so that keys absent from the input come out as null fields.
     */
    override fun fromJson(reader: JsonReader): Duration {

        var activatesOnFirstUsesPeriod: String? = null
        var activatesOnFirstUsesValue: Int? = null
        var durationFromPurchaseUnit: String? = null
        var durationFromPurchaseValue: Int? = null
        var durationPeriodUnit: String? = null
        var durationValue: Int? = null
        var hasActivatesOnFirstUses: Boolean? = null
        var hasMaxNumberOfUsesPerDay: Boolean? = null
        var hasMaxNumberOfUsesPerWeek: Boolean? = null
        var limitedUnits: Boolean? = null
        var maxNumberOfUsesPerDay: Int? = null
        var maxNumberOfUsesPerWeek: Int? = null
        var renewsUntilCancelled: Boolean? = null
        var unitDescription: String? = null
        var unitsAmount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"durationValue":3,"extra":1} matches durationValue at index 5 and
            // stores 3, gets -1 for "extra", and leaves the other fourteen fields null. If a key
            // repeats, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {

                     // After -1 the name has not been consumed, so the name must be skipped before
                     // the value.
                     reader.skipName()
                    reader.skipValue()
                }
                0 -> activatesOnFirstUsesPeriod = nullableStringAdapter.fromJson(reader)
                1 -> activatesOnFirstUsesValue = nullableIntAdapter.fromJson(reader)
                2 -> durationFromPurchaseUnit = nullableStringAdapter.fromJson(reader)
                3 -> durationFromPurchaseValue = nullableIntAdapter.fromJson(reader)
                4 -> durationPeriodUnit = nullableStringAdapter.fromJson(reader)
                5 -> durationValue = nullableIntAdapter.fromJson(reader)
                6 -> hasActivatesOnFirstUses = nullableBooleanAdapter.fromJson(reader)
                7 -> hasMaxNumberOfUsesPerDay = nullableBooleanAdapter.fromJson(reader)
                8 -> hasMaxNumberOfUsesPerWeek = nullableBooleanAdapter.fromJson(reader)
                9 -> limitedUnits = nullableBooleanAdapter.fromJson(reader)
                10 -> maxNumberOfUsesPerDay = nullableIntAdapter.fromJson(reader)
                11 -> maxNumberOfUsesPerWeek = nullableIntAdapter.fromJson(reader)
                12 -> renewsUntilCancelled = nullableBooleanAdapter.fromJson(reader)
                13 -> unitDescription = nullableStringAdapter.fromJson(reader)
                14 -> unitsAmount = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every field is passed by name, which keeps the call correct even if the constructor's
        // parameter order changes.
        return Duration(
                activatesOnFirstUsesPeriod = activatesOnFirstUsesPeriod,
                activatesOnFirstUsesValue = activatesOnFirstUsesValue,
                durationFromPurchaseUnit = durationFromPurchaseUnit,
                durationFromPurchaseValue = durationFromPurchaseValue,
                durationPeriodUnit = durationPeriodUnit,
                durationValue = durationValue,
                hasActivatesOnFirstUses = hasActivatesOnFirstUses,
                hasMaxNumberOfUsesPerDay = hasMaxNumberOfUsesPerDay,
                hasMaxNumberOfUsesPerWeek = hasMaxNumberOfUsesPerWeek,
                limitedUnits = limitedUnits,
                maxNumberOfUsesPerDay = maxNumberOfUsesPerDay,
                maxNumberOfUsesPerWeek = maxNumberOfUsesPerWeek,
                renewsUntilCancelled = renewsUntilCancelled,
                unitDescription = unitDescription,
                unitsAmount = unitsAmount
        )
    }

    /**
     * A null Duration throws here; callers needing JSON null must use the nullSafe wrapper named
     * in the message.
     */
    override fun toJson(writer: JsonWriter, value_: Duration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its value is null; whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("activatesOnFirstUsesPeriod")
        nullableStringAdapter.toJson(writer, value_.activatesOnFirstUsesPeriod)
        writer.name("activatesOnFirstUsesValue")
        nullableIntAdapter.toJson(writer, value_.activatesOnFirstUsesValue)
        writer.name("durationFromPurchaseUnit")
        nullableStringAdapter.toJson(writer, value_.durationFromPurchaseUnit)
        writer.name("durationFromPurchaseValue")
        nullableIntAdapter.toJson(writer, value_.durationFromPurchaseValue)
        writer.name("durationPeriodUnit")
        nullableStringAdapter.toJson(writer, value_.durationPeriodUnit)
        writer.name("durationValue")
        nullableIntAdapter.toJson(writer, value_.durationValue)
        writer.name("hasActivatesOnFirstUses")
        nullableBooleanAdapter.toJson(writer, value_.hasActivatesOnFirstUses)
        writer.name("hasMaxNumberOfUsesPerDay")
        nullableBooleanAdapter.toJson(writer, value_.hasMaxNumberOfUsesPerDay)
        writer.name("hasMaxNumberOfUsesPerWeek")
        nullableBooleanAdapter.toJson(writer, value_.hasMaxNumberOfUsesPerWeek)
        writer.name("limitedUnits")
        nullableBooleanAdapter.toJson(writer, value_.limitedUnits)
        writer.name("maxNumberOfUsesPerDay")
        nullableIntAdapter.toJson(writer, value_.maxNumberOfUsesPerDay)
        writer.name("maxNumberOfUsesPerWeek")
        nullableIntAdapter.toJson(writer, value_.maxNumberOfUsesPerWeek)
        writer.name("renewsUntilCancelled")
        nullableBooleanAdapter.toJson(writer, value_.renewsUntilCancelled)
        writer.name("unitDescription")
        nullableStringAdapter.toJson(writer, value_.unitDescription)
        writer.name("unitsAmount")
        nullableIntAdapter.toJson(writer, value_.unitsAmount)
        writer.endObject()
    }
}
