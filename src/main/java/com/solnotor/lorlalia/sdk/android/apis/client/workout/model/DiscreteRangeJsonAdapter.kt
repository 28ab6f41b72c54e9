/*
 * Converts DiscreteRange objects to and from JSON objects with the keys step, min and max, each a
 * nullable number. fromJson reads the keys in any order and records which ones appeared in a bit
 * mask. If every key appeared, it calls the plain constructor; if any was absent, it calls a
 * cached reflective constructor that lets the class fill in its own defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class DiscreteRangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscreteRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "step",
        "min",
        "max"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "step")

    @Volatile
    private var constructorRef: Constructor<DiscreteRange>? = null

    override fun fromJson(reader: JsonReader): DiscreteRange {
        var step: Double? = null
        var min: Double? = null
        var max: Double? = null
        // The mask starts with every bit set, and key i clears bit 1 shl i. Reading only "min"
        // leaves 0xfffffffd, so bits 0 and 2 still mark step and max as absent. A key whose value
        // is JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for names not in options, and those names are dropped
                    // along with their values, so extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    step = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    min = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    max = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, which means all three keys appeared,
        // even if with null. If a key repeats, the last value read is kept.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with default values are set
            DiscreteRange(
                step = step,
                min = min,
                max = max
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION", "ReplaceGetOrSet")
            val localConstructor: Constructor<DiscreteRange> = this.constructorRef ?:
            DiscreteRange::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                step,
                min,
                max,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DiscreteRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("step")
        nullableDoubleAdapter.toJson(writer, value.step)
        writer.name("min")
        nullableDoubleAdapter.toJson(writer, value.min)
        writer.name("max")
        nullableDoubleAdapter.toJson(writer, value.max)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of "GeneratedJsonAdapter(DiscreteRange)": 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DiscreteRange").append(')') }
}
