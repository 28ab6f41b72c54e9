/*
 * Converts LapsModel to and from a flat JSON object of five nullable integers. A single boxed-Int
 * adapter reads and writes every field: fromJson matches names by their position in options, and
 * toJson writes them in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LapsModelJsonAdapter(moshi: Moshi) : JsonAdapter<LapsModel>() {
    /**
     * Indices 0 to 4 here must line up with the when branches in fromJson; for example,
     * totalDistance is index 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("n", "totalTime",
            "totalDistance", "lapDistance", "lapTime")

    /**
     * One adapter is shared by all five keys. A JSON null yields null, and a non-integer number
     * such as 1.5 makes it throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "n")

    override fun fromJson(reader: JsonReader): LapsModel {
        reader.beginObject()
        var lapNumber: Int? = null
        var totalTime: Int? = null
        var totalDistance: Int? = null
        var lapDistance: Int? = null
        var lapTime: Int? = null
        // A key absent from the input leaves its field null, and a duplicate key keeps the last
        // value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lapNumber = nullableIntAdapter.fromJson(reader)
                1 -> totalTime = nullableIntAdapter.fromJson(reader)
                2 -> totalDistance = nullableIntAdapter.fromJson(reader)
                3 -> lapDistance = nullableIntAdapter.fromJson(reader)
                4 -> lapTime = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LapsModel(
                n = lapNumber,
                totalTime = totalTime,
                totalDistance = totalDistance,
                lapDistance = lapDistance,
                lapTime = lapTime
        )
    }

    override fun toJson(writer: JsonWriter, value: LapsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether null entries appear in the
        // output is left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("n")
        nullableIntAdapter.toJson(writer, value.n)
        writer.name("totalTime")
        nullableIntAdapter.toJson(writer, value.totalTime)
        writer.name("totalDistance")
        nullableIntAdapter.toJson(writer, value.totalDistance)
        writer.name("lapDistance")
        nullableIntAdapter.toJson(writer, value.lapDistance)
        writer.name("lapTime")
        nullableIntAdapter.toJson(writer, value.lapTime)
        writer.endObject()
    }

    /**
     * 31 = 21 for the prefix + 9 for LapsModel + 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(31)
            .append("GeneratedJsonAdapter(")
            .append("LapsModel")
            .append(')')
            .toString()
}
