/*
 * Converts TimelineModel.Block to and from a JSON object with the keys label, type, startTime,
 * endTime and steps. fromJson collects values into null-initialized locals while looping over the
 * object's keys, then constructs the Block. toJson writes the five keys in that fixed order. The
 * steps list goes through an adapter Moshi provides for MutableList of Step, which converts each
 * element with the adapter Moshi holds for Step.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TimelineModel_BlockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineModel.Block>() {
    /**
     * "label" is index 0 and fills the title property; "steps" is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "type", "startTime", "endTime", "steps")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The boxed Int type lets a JSON null map to a null value. The adapter serves both startTime
     * and endTime.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "startTime")

    /**
     * Requested as MutableList rather than List, so both reading and writing go through a mutable
     * list type.
     */
    private val nullableListOfStepAdapter: JsonAdapter<MutableList<TimelineModel.Block.Step>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, TimelineModel.Block.Step::class.java),
            emptySet(), "steps")

    override fun toString(): String = "GeneratedJsonAdapter(TimelineModel.Block)"

    override fun fromJson(reader: JsonReader): TimelineModel.Block {
        reader.beginObject()
        var label: String? = null
        var type: String? = null
        var startTime: Int? = null
        var endTime: Int? = null
        // Held as MutableList because that is what the steps adapter returns. It is passed to
        // Block, whose property is typed List.
        var steps: MutableList<TimelineModel.Block.Step>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // "label" fills the local named label, which becomes Block.title.
                0 -> label = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> startTime = nullableIntAdapter.fromJson(reader)
                3 -> endTime = nullableIntAdapter.fromJson(reader)
                4 -> steps = nullableListOfStepAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TimelineModel.Block(
            label,
            type,
            startTime,
            endTime,
            steps
        )
    }

    /**
     * Writes "label" from title, so a Block read from {"label":"Intro"} writes back the same key.
     */
    override fun toJson(writer: JsonWriter, value: TimelineModel.Block?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("startTime")
        nullableIntAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableIntAdapter.toJson(writer, value.endTime)
        writer.name("steps")
        // The stored List is copied into a new MutableList to match the adapter's type. A null
        // list stays null and is passed to the adapter as null.
        nullableListOfStepAdapter.toJson(writer, value.steps?.toMutableList())
        writer.endObject()
    }
}
