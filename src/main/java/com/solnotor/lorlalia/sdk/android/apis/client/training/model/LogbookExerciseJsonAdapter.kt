/*
 * Converts LogbookExercise to and from JSON objects with Moshi. fromJson walks the object's keys
 * once and decodes each matched value into a local. After endObject it builds the result from
 * those locals, so any key that is absent stays null. toJson writes all eight keys in options
 * order through the same sub-adapters, which are fetched from the given Moshi when the adapter is
 * constructed and reused on every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Date

internal class LogbookExerciseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogbookExercise>() {
    /**
     * The order of these names fixes the indices selectName returns, 0 for physicalActivityId up
     * to 7 for analyticsId, so any change here must be matched in the when branches of fromJson.
     */
    private val options: Options = Options.of(
        "physicalActivityId", "doneOn", "pictureUrl", "name", "position", "idCr", "properties",
        "analyticsId"
    )

    /**
     * This one adapter serves all four String fields, just as the Int adapter below serves both
     * position and idCr.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "physicalActivityId")

    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in needs one registered, and this
     * lookup runs while the adapter is being built.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "doneOn")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "position")

    private val nullableListOfPropertyAdapter: JsonAdapter<List<LogbookExercise.Property>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        LogbookExercise.Property::class.java), emptySet(), "properties")

    override fun fromJson(reader: JsonReader): LogbookExercise {
        var physicalActivityId: String? = null
        var doneOn: Date? = null
        var pictureUrl: String? = null
        var name: String? = null
        var position: Int? = null
        var idCr: Int? = null
        var properties: List<LogbookExercise.Property>? = null
        var analyticsId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A listed key yields its index and any other key yields -1. A key that appears twice
            // is decoded twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> physicalActivityId = nullableStringAdapter.fromJson(reader)
                1 -> doneOn = nullableDateAdapter.fromJson(reader)
                2 -> pictureUrl = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> position = nullableIntAdapter.fromJson(reader)
                5 -> idCr = nullableIntAdapter.fromJson(reader)
                6 -> properties = nullableListOfPropertyAdapter.fromJson(reader)
                7 -> analyticsId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader before the next key,
                    // so extra keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogbookExercise(
            physicalActivityId = physicalActivityId,
            doneOn = doneOn,
            pictureUrl = pictureUrl,
            name = name,
            position = position,
            idCr = idCr,
            properties = properties,
            analyticsId = analyticsId
        )
    }

    override fun toJson(writer: JsonWriter, value: LogbookExercise?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // Null fields still go through their nullable adapter, which emits a JSON null; the writer
        // keeps or drops the key according to its serializeNulls setting.
        writer.name("physicalActivityId")
        nullableStringAdapter.toJson(writer, value.physicalActivityId)
        writer.name("doneOn")
        nullableDateAdapter.toJson(writer, value.doneOn)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("idCr")
        nullableIntAdapter.toJson(writer, value.idCr)
        writer.name("properties")
        nullableListOfPropertyAdapter.toJson(writer, value.properties)
        writer.name("analyticsId")
        nullableStringAdapter.toJson(writer, value.analyticsId)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the result's exact length: 21 characters for "GeneratedJsonAdapter(", 15 for
        // "LogbookExercise" and 1 for the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("LogbookExercise").append(')')
        }
    }
}
