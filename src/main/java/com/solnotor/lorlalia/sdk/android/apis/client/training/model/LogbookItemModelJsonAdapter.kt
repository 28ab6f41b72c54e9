/*
 * Converts LogbookItemModel to and from JSON with Moshi. One pass over the object's keys fills
 * twelve nullable locals, and the constructor call after endObject turns them into the model,
 * leaving each missing key null. toJson writes all twelve keys in options order. Four shared
 * sub-adapters, for String, Date, Int and Long, cover every field and are looked up once when the
 * adapter is constructed.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

internal class LogbookItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogbookItemModel>() {
    /**
     * Each name's position is the index selectName returns, from 0 for id to 11 for equipmentName,
     * so these names and the when branches in fromJson must be reordered together.
     */
    private val options: Options = Options.of(
        "id", "title", "performedOn", "type", "pictureUrl", "calories", "move",
        "duration", "partitionDate", "idCr", "position", "equipmentName"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "performedOn")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which reads a JSON null as
     * null; the primitive int adapter would not accept it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "calories")

    /**
     * Only partitionDate is a Long, so this adapter is used once in each direction.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "partitionDate")

    override fun fromJson(reader: JsonReader): LogbookItemModel {
        var id: String? = null
        var title: String? = null
        var performedOn: Date? = null
        var type: String? = null
        var pictureUrl: String? = null
        var calories: Int? = null
        var move: Int? = null
        var duration: Int? = null
        var partitionDate: Long? = null
        var idCr: Int? = null
        var position: Int? = null
        var equipmentName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"title":"Run","extra":1,"calories":300}, the loop sets title from index 1,
            // skips extra through -1 and sets calories from index 5; every other field stays null.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> performedOn = nullableDateAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> pictureUrl = nullableStringAdapter.fromJson(reader)
                5 -> calories = nullableIntAdapter.fromJson(reader)
                6 -> move = nullableIntAdapter.fromJson(reader)
                7 -> duration = nullableIntAdapter.fromJson(reader)
                8 -> partitionDate = nullableLongAdapter.fromJson(reader)
                9 -> idCr = nullableIntAdapter.fromJson(reader)
                10 -> position = nullableIntAdapter.fromJson(reader)
                11 -> equipmentName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After skipValue the reader sits before the next key or the object's end, so
                    // hasNext stays correct.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogbookItemModel(
            id = id,
            title = title,
            performedOn = performedOn,
            type = type,
            pictureUrl = pictureUrl,
            calories = calories,
            move = move,
            duration = duration,
            partitionDate = partitionDate,
            idCr = idCr,
            position = position,
            equipmentName = equipmentName
        )
    }

    override fun toJson(writer: JsonWriter, value: LogbookItemModel?) {
        // Passing null throws IllegalArgumentException; the nullSafe() wrapper of this adapter is
        // what writes a JSON null for a whole item.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // A null field is still passed to its adapter, which emits a JSON null; whether the key
        // survives depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("performedOn")
        nullableDateAdapter.toJson(writer, value.performedOn)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.name("calories")
        nullableIntAdapter.toJson(writer, value.calories)
        writer.name("move")
        nullableIntAdapter.toJson(writer, value.move)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("partitionDate")
        nullableLongAdapter.toJson(writer, value.partitionDate)
        writer.name("idCr")
        nullableIntAdapter.toJson(writer, value.idCr)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("equipmentName")
        nullableStringAdapter.toJson(writer, value.equipmentName)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the result's exact length: 21 for "GeneratedJsonAdapter(", 16 for
        // "LogbookItemModel" and 1 for ')'.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("LogbookItemModel").append(')')
        }
    }
}
