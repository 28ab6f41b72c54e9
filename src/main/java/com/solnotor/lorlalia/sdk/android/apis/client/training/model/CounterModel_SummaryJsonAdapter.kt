/*
 * Converts CounterModel.Summary objects between JSON and Kotlin through Moshi. fromJson reads keys
 * in any order and uses the options table to pick the local variable and child adapter for each
 * value, then builds the Summary after the object closes. toJson writes all eleven keys back in a
 * fixed order. No field is required: missing keys and JSON nulls both leave the field null, so an
 * empty object {} yields a Summary with every field null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for the [CounterModel.Summary] class, reading it from and writing it to JSON.
 */
class CounterModel_SummaryJsonAdapter(moshi: Moshi) :
    JsonAdapter<CounterModel.Summary>() {

    /**
     * The when branches in fromJson test positions in this list, so "workoutCount" is 0 and
     * "avgMove" is 10; keep both aligned when adding or reordering keys.
     */
    private val options =
        JsonReader.Options.of(
            "workoutCount",
            "daysInterval",
            "daysActive",
            "totalDistanceRun",
            "totalDistanceCycle",
            "totalDistanceRower",
            "totalDuration",
            "totalCalories",
            "totalOtherDistance",
            "totalMove",
            "avgMove",
        )
    /**
     * Serves the eight Int fields, including otherDistance, although it is requested under the
     * name workoutCount.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "workoutCount")
    /**
     * Serves only the three distance totals for running, cycling and rowing, so only those accept
     * fractional values.
     */
    private val nullableDoubleAdapter =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "totalDistanceRun")

    /**
     * Deserializes/reads a [CounterModel.Summary] object from JSON format using the provided JsonReader.
     *
     * @param reader JsonReader used for deserialization.
     * @return The deserialized [CounterModel.Summary] object.
     */
    override fun fromJson(reader: JsonReader): CounterModel.Summary {
        reader.beginObject()
        var workoutCount: Int? = null
        var daysInterval: Int? = null
        var daysActive: Int? = null
        var totalDistanceRun: Double? = null
        var totalDistanceCycle: Double? = null
        var totalDistanceRower: Double? = null
        var totalDuration: Int? = null
        var totalCalories: Int? = null
        // Receives the JSON key "totalOtherDistance" (option 8), even though the local variable
        // and the Kotlin property are named otherDistance.
        var otherDistance: Int? = null
        var totalMove: Int? = null
        var avgMove: Int? = null
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value, and no key raises an error for being
            // null or absent.
            when (reader.selectName(options)) {
                0 -> workoutCount = nullableIntAdapter.fromJson(reader)
                1 -> daysInterval = nullableIntAdapter.fromJson(reader)
                2 -> daysActive = nullableIntAdapter.fromJson(reader)
                3 -> totalDistanceRun = nullableDoubleAdapter.fromJson(reader)
                4 -> totalDistanceCycle = nullableDoubleAdapter.fromJson(reader)
                5 -> totalDistanceRower = nullableDoubleAdapter.fromJson(reader)
                6 -> totalDuration = nullableIntAdapter.fromJson(reader)
                7 -> totalCalories = nullableIntAdapter.fromJson(reader)
                8 -> otherDistance = nullableIntAdapter.fromJson(reader)
                9 -> totalMove = nullableIntAdapter.fromJson(reader)
                10 -> avgMove = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // For unknown keys (selectName returns -1), the name and full value are
                    // skipped so the following keys are still read correctly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject has consumed the closing brace, so the reader sits past this
        // object when the method returns.
        return CounterModel.Summary(
            workoutCount = workoutCount,
            daysInterval = daysInterval,
            daysActive = daysActive,
            totalDistanceRun = totalDistanceRun,
            totalDistanceCycle = totalDistanceCycle,
            totalDistanceRower = totalDistanceRower,
            totalDuration = totalDuration,
            totalCalories = totalCalories,
            otherDistance = otherDistance,
            totalMove = totalMove,
            avgMove = avgMove,
        )
    }

    /**
     * Returns a string representation of this JsonAdapter.
     *
     * @return A string representation of this JsonAdapter.
     */
    override fun toString(): String = buildString(42) {
        // A capacity of 42 matches the output length: 21 characters plus 20 for
        // "CounterModel.Summary" plus 1 for the closing parenthesis.
        append("GeneratedJsonAdapter(")
        append("CounterModel.Summary")
        append(')')
    }

    /**
     * Serializes/writes a [CounterModel.Summary] object to JSON format using the provided JsonWriter.
     *
     * @param writer JsonWriter used for serialization.
     * @param value_ The [CounterModel.Summary] object to serialize/write.
     */
    override fun toJson(writer: JsonWriter, value_: CounterModel.Summary?) {
        // A null Summary throws; wrap the adapter with nullSafe() to emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Each key is named even for null values, and the writer's serializeNulls setting decides
        // whether those entries appear.
        writer.beginObject()
        writer.name("workoutCount")
        nullableIntAdapter.toJson(writer, value_.workoutCount)
        writer.name("daysInterval")
        nullableIntAdapter.toJson(writer, value_.daysInterval)
        writer.name("daysActive")
        nullableIntAdapter.toJson(writer, value_.daysActive)
        writer.name("totalDistanceRun")
        nullableDoubleAdapter.toJson(writer, value_.totalDistanceRun)
        writer.name("totalDistanceCycle")
        nullableDoubleAdapter.toJson(writer, value_.totalDistanceCycle)
        writer.name("totalDistanceRower")
        nullableDoubleAdapter.toJson(writer, value_.totalDistanceRower)
        writer.name("totalDuration")
        nullableIntAdapter.toJson(writer, value_.totalDuration)
        writer.name("totalCalories")
        nullableIntAdapter.toJson(writer, value_.totalCalories)
        // Writes otherDistance under "totalOtherDistance", the same key that fromJson maps to
        // option 8.
        writer.name("totalOtherDistance")
        nullableIntAdapter.toJson(writer, value_.otherDistance)
        writer.name("totalMove")
        nullableIntAdapter.toJson(writer, value_.totalMove)
        writer.name("avgMove")
        nullableIntAdapter.toJson(writer, value_.avgMove)
        writer.endObject()
    }
}
