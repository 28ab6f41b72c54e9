/*
 * Converts TimelineModel to and from a JSON object with eight keys. fromJson reads keys in any
 * order into null-initialized locals and constructs the model after the object closes. toJson
 * writes all eight keys in the fixed options order. Strings, lists of strings and the blocks list
 * each go through one adapter taken from the Moshi instance at construction. The blocks adapter
 * hands each element to whatever adapter Moshi holds for Block.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TimelineModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineModel>() {
    /**
     * Index order must match the when branches in fromJson: index 1 is "name", which fills title,
     * and index 7 is "blocks".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "channelId", "speed", "grade", "level", "userLevel", "blocks")

    /**
     * Shared by id, title and channelId; the last argument names only the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A single list adapter handles speed, grade, level and userLevel. Types.newParameterizedType
     * builds the List<String> type so Moshi can pick an element adapter for String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "speed")

    /**
     * Element conversion is delegated to the adapter Moshi returns for Block.
     */
    private val nullableListOfBlockAdapter: JsonAdapter<List<TimelineModel.Block>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TimelineModel.Block::class.java), emptySet(), "blocks")

    override fun toString(): String = "GeneratedJsonAdapter(TimelineModel)"

    /**
     * A missing key and an explicit JSON null both leave the field null, so callers cannot tell
     * the two apart from the result.
     */
    override fun fromJson(reader: JsonReader): TimelineModel {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var channelId: String? = null
        var speed: List<String>? = null
        var grade: List<String>? = null
        var level: List<String>? = null
        var userLevel: List<String>? = null
        var blocks: List<TimelineModel.Block>? = null
        while (reader.hasNext()) {
            // selectName returns -1 when a key is not in options, for example a key "title". Such
            // a key is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> channelId = nullableStringAdapter.fromJson(reader)
                3 -> speed = nullableListOfStringAdapter.fromJson(reader)
                4 -> grade = nullableListOfStringAdapter.fromJson(reader)
                5 -> level = nullableListOfStringAdapter.fromJson(reader)
                6 -> userLevel = nullableListOfStringAdapter.fromJson(reader)
                // Parsing blocks goes through the Block and Step adapters, so an exception from a
                // nested step propagates out of this call.
                7 -> blocks = nullableListOfBlockAdapter.fromJson(reader)
            }
        }
        // Needed after the loop so the reader leaves this object and the caller can go on with the
        // next token.
        reader.endObject()
        return TimelineModel(
            id,
            title,
            channelId,
            speed,
            grade,
            level,
            userLevel,
            blocks
        )
    }

    /**
     * Throws before writing anything when value is null.
     */
    override fun toJson(writer: JsonWriter, value: TimelineModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        // title goes back out under "name", mirroring fromJson, so a round trip keeps the same
        // keys.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("speed")
        nullableListOfStringAdapter.toJson(writer, value.speed)
        writer.name("grade")
        nullableListOfStringAdapter.toJson(writer, value.grade)
        writer.name("level")
        nullableListOfStringAdapter.toJson(writer, value.level)
        writer.name("userLevel")
        nullableListOfStringAdapter.toJson(writer, value.userLevel)
        writer.name("blocks")
        nullableListOfBlockAdapter.toJson(writer, value.blocks)
        writer.endObject()
    }
}
