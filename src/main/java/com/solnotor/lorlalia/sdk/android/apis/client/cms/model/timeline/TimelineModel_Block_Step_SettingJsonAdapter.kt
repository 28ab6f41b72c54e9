/*
 * Reads and writes TimelineModel.Block.Step.Setting as a JSON object with two optional string
 * keys, property and value, through Moshi. Both keys share one String adapter. fromJson matches
 * each key against options by index, and toJson writes both keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimelineModel_Block_Step_SettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineModel.Block.Step.Setting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("property", "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "property")

    override fun fromJson(reader: JsonReader): TimelineModel.Block.Step.Setting {
        var property: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 or 1 picks the field, while an unmatched key returns -1 and is skipped. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> property = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either field stays null when its key is absent, so an empty object yields a Setting with
        // both fields null.
        return TimelineModel.Block.Step.Setting(property, value)
    }

    override fun toJson(writer: JsonWriter, value_: TimelineModel.Block.Step.Setting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("property")
        nullableStringAdapter.toJson(writer, value_.property)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 54 is the exact length: 21 prefix characters, 32 for the type name and one
        // closing parenthesis.
        return StringBuilder(54).apply { append("GeneratedJsonAdapter(").append("TimelineModel.Block.Step.Setting").append(')') }.toString()
    }
}
