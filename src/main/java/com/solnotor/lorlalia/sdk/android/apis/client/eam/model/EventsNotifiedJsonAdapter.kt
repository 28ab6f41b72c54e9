/*
 * Converts EventsNotified to and from a JSON object with keys Tag, Source, ClsId, Timestamp and
 * Value. Tag goes through a nullable Int adapter, and the other four go through one shared
 * nullable String adapter, so the timestamp stays text and is not parsed.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventsNotifiedJsonAdapter(moshi: Moshi) : JsonAdapter<EventsNotified>() {
    private val options = JsonReader.Options.of("Tag", "Source", "ClsId", "Timestamp", "Value")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "tag")
    /**
     * This one adapter instance reads and writes all four string fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "source")

    override fun fromJson(reader: JsonReader): EventsNotified {
        var tag: Int? = null
        var source: String? = null
        var clsId: String? = null
        var timestamp: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any key leaves that field null, the same as leaving the key out.
            when (reader.selectName(options)) {
                0 -> tag = nullableIntAdapter.fromJson(reader)
                1 -> source = nullableStringAdapter.fromJson(reader)
                2 -> clsId = nullableStringAdapter.fromJson(reader)
                3 -> timestamp = nullableStringAdapter.fromJson(reader)
                4 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, including a differently cased Tag, do not match options and
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventsNotified(
                tag,
                source,
                clsId,
                timestamp,
                value
            )
    }

    /**
     * Writes all five names in a fixed order; null fields go out as JSON null or are dropped,
     * depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: EventsNotified?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tag")
        nullableIntAdapter.toJson(writer, value.tag)
        writer.name("Source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("ClsId")
        nullableStringAdapter.toJson(writer, value.clsId)
        writer.name("Timestamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.name("Value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 = 21 for the prefix + 14 for EventsNotified + 1 for the parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("EventsNotified")
            append(')')
        }
    }
}
