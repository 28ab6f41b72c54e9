/*
 * Converts ExerciseQueueModel to and from a JSON object with five keys. fromJson matches each name
 * against the options table, hands the value to one of two delegate adapters built from the Moshi
 * instance at construction, and builds the model only after the whole object is read. toJson
 * writes the same five keys back in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExerciseQueueModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseQueueModel>() {
    /**
     * The order of keys here fixes the indices 0 to 4 that the when branches in fromJson test, so
     * reordering one without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("savedId", "type",
            "physicalActivityId", "createdOn", "extData")

    /**
     * One adapter serves all four string keys, and a JSON null reads back as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "savedId")

    /**
     * The parameterized type makes Moshi pick a map adapter whose keys and values are both
     * strings.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "extData")

    override fun fromJson(reader: JsonReader): ExerciseQueueModel {
        reader.beginObject()
        var savedId: String? = null
        var type: String? = null
        var physicalActivityId: String? = null
        var createdOn: String? = null
        var extData: Map<String, String>? = null
        // A key missing from the input leaves its local null, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> savedId = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> physicalActivityId = nullableStringAdapter.fromJson(reader)
                3 -> createdOn = nullableStringAdapter.fromJson(reader)
                4 -> extData = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so the name must be
                    // skipped before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExerciseQueueModel(
                savedId = savedId,
                type = type,
                physicalActivityId = physicalActivityId,
                createdOn = createdOn,
                extData = extData
        )
    }

    override fun toJson(writer: JsonWriter, value: ExerciseQueueModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("savedId")
        nullableStringAdapter.toJson(writer, value.savedId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("physicalActivityId")
        nullableStringAdapter.toJson(writer, value.physicalActivityId)
        writer.name("createdOn")
        nullableStringAdapter.toJson(writer, value.createdOn)
        writer.name("extData")
        nullableMapOfStringStringAdapter.toJson(writer, value.extData)
        writer.endObject()
    }

    /**
     * A capacity of 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("ExerciseQueueModel")
            .append(')')
            .toString()
}
