/*
 * Converts between a JSON object and SearchEventResponseItem.Sku with Moshi, reading id and name
 * through one shared string adapter and skipping any other names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SearchEventResponseItem.Sku].
 *
 */

class SearchEventResponseItem_SkuJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchEventResponseItem.Sku>() {
    /**
     * id is index 0 and name is index 1, the values the when branches in fromJson expect.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A missing name leaves that property null, and a repeated name keeps the last value.
     */
    override fun fromJson(reader: JsonReader): SearchEventResponseItem.Sku {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchEventResponseItem.Sku(
            id = id,
            name = name,
        )
    }

    /**
     * Throws on null input; otherwise it writes both names, and the writer's serializeNulls
     * setting decides whether null values appear.
     */
    override fun toJson(writer: JsonWriter, value: SearchEventResponseItem.Sku?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 49 is the exact length: 21 for the prefix, 27 for the type name and 1
        // for the parenthesis.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("SearchEventResponseItem.Sku")
            append(')')
        }
    }
}
