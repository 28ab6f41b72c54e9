/*
 * Converts CounterModel.Logbook objects between JSON and Kotlin through Moshi. fromJson walks the
 * object key by key. It matches each name against the options table to choose a local variable and
 * the child adapter that decodes its value, then builds the Logbook once the object closes. toJson
 * writes the same thirteen key names in a fixed order through the same child adapters. Only id is
 * required; every other field stays null when its key is absent or its value is JSON null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for the [CounterModel.Logbook] class, reading it from and writing it to JSON.
 */
class CounterModel_LogbookJsonAdapter(moshi: Moshi) :
    JsonAdapter<CounterModel.Logbook>() {

    /**
     * selectName returns a name's position in this list, so "id" is 0 and "movergyLevel" is 12,
     * and the when branches in fromJson test those numbers. Reordering this list without
     * renumbering the branches would send values into the wrong fields.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "type",
            "partitionDate",
            "duration",
            "calories",
            "runningDistance",
            "cyclingDistance",
            "rowingDistance",
            "otherDistance",
            "move",
            "movesTarget",
            "movergy",
            "movergyLevel",
        )
    /**
     * Adapter for the required id; a null result from it is turned into an error in fromJson
     * rather than stored.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableLogbookTypeAdapter =
        moshi.adapter<CounterModel.LogbookType?>(CounterModel.LogbookType::class.java, emptySet(), "type")
    private val nullableLongAdapter =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "partitionDate")
    /**
     * One adapter serves all nine nullable Int fields, from duration through movergy, although it
     * is requested under the name duration.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "duration")
    private val nullableMovergyLevelAdapter =
        moshi.adapter<CounterModel.MovergyLevel?>(CounterModel.MovergyLevel::class.java, emptySet(), "movergyLevel")

    /**
     * Deserializes/reads a [CounterModel.Logbook] object from JSON format using the provided JsonReader.
     *
     * @param reader JsonReader used for deserialization.
     * @return The deserialized [CounterModel.Logbook] object.
     * @throws JsonDataException if the required id is missing or null during deserialization.
     */
    override fun fromJson(reader: JsonReader): CounterModel.Logbook {
        reader.beginObject()
        // Each field starts as null, so a key missing from the input leaves its field null; for id
        // that null is checked after the loop.
        var id: String? = null
        var type: CounterModel.LogbookType? = null
        var partitionDate: Long? = null
        var duration: Int? = null
        var calories: Int? = null
        var runningDistance: Int? = null
        var cyclingDistance: Int? = null
        var rowingDistance: Int? = null
        var otherDistance: Int? = null
        var move: Int? = null
        var movesTarget: Int? = null
        var movergy: Int? = null
        var movergyLevel: CounterModel.MovergyLevel? = null
        while (reader.hasNext()) {
            // If a key appears more than once, each later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit "id": null fails here at once with an unexpected-null error. This
                // differs from the missing-property error raised after the loop when the key never
                // appears.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> type = nullableLogbookTypeAdapter.fromJson(reader)
                2 -> partitionDate = nullableLongAdapter.fromJson(reader)
                3 -> duration = nullableIntAdapter.fromJson(reader)
                4 -> calories = nullableIntAdapter.fromJson(reader)
                5 -> runningDistance = nullableIntAdapter.fromJson(reader)
                6 -> cyclingDistance = nullableIntAdapter.fromJson(reader)
                7 -> rowingDistance = nullableIntAdapter.fromJson(reader)
                8 -> otherDistance = nullableIntAdapter.fromJson(reader)
                9 -> move = nullableIntAdapter.fromJson(reader)
                10 -> movesTarget = nullableIntAdapter.fromJson(reader)
                11 -> movergy = nullableIntAdapter.fromJson(reader)
                12 -> movergyLevel = nullableMovergyLevelAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for a key not in options, so the name and its whole
                    // value, including any nested object or array, are discarded and reading
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so a Logbook without an id key fails here instead of being
        // built with a null id.
        return CounterModel.Logbook(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            type = type,
            partitionDate = partitionDate,
            duration = duration,
            calories = calories,
            runningDistance = runningDistance,
            cyclingDistance = cyclingDistance,
            rowingDistance = rowingDistance,
            otherDistance = otherDistance,
            move = move,
            movesTarget = movesTarget,
            movergy = movergy,
            movergyLevel = movergyLevel,
        )
    }

    /**
     * Returns a string representation of this JsonAdapter.
     *
     * @return A string representation of this JsonAdapter.
     */
    override fun toString(): String = buildString(42) {
        // The capacity 42 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 20
        // for "CounterModel.Logbook" and 1 for the closing parenthesis.
        append("GeneratedJsonAdapter(")
        append("CounterModel.Logbook")
        append(')')
    }

    /**
     * Serializes/writes a [CounterModel.Logbook] object to JSON format using the provided JsonWriter.
     *
     * @param writer JsonWriter used for serialization.
     * @param value_ The [CounterModel.Logbook] object to serialize/write.
     */
    override fun toJson(writer: JsonWriter, value_: CounterModel.Logbook?) {
        // A null Logbook is refused rather than written as JSON null; callers who need null output
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every key is named even when its value is null, and the writer's serializeNulls setting
        // decides whether those null entries appear in the output.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableLogbookTypeAdapter.toJson(writer, value_.type)
        writer.name("partitionDate")
        nullableLongAdapter.toJson(writer, value_.partitionDate)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("calories")
        nullableIntAdapter.toJson(writer, value_.calories)
        writer.name("runningDistance")
        nullableIntAdapter.toJson(writer, value_.runningDistance)
        writer.name("cyclingDistance")
        nullableIntAdapter.toJson(writer, value_.cyclingDistance)
        writer.name("rowingDistance")
        nullableIntAdapter.toJson(writer, value_.rowingDistance)
        writer.name("otherDistance")
        nullableIntAdapter.toJson(writer, value_.otherDistance)
        writer.name("move")
        nullableIntAdapter.toJson(writer, value_.move)
        writer.name("movesTarget")
        nullableIntAdapter.toJson(writer, value_.movesTarget)
        writer.name("movergy")
        nullableIntAdapter.toJson(writer, value_.movergy)
        writer.name("movergyLevel")
        nullableMovergyLevelAdapter.toJson(writer, value_.movergyLevel)
        writer.endObject()
    }
}
