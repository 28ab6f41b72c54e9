/*
 * Converts between a JSON object and SearchEventResponseItem.Rating with Moshi, matching the three
 * names by index, reading each value into a nullable local and building the Rating once the object
 * ends.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [SearchEventResponseItem.Rating].
 *
 */

class SearchEventResponseItem_RatingJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchEventResponseItem.Rating>() {
    /**
     * Indices 0 to 2 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "comment",
            "createdOn",
            "votes"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comment")

    /**
     * The parameterized MutableMap type makes Moshi use its map adapter with String keys and
     * String values for votes.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "votes"
        )

    /**
     * Absent names leave null properties, and unlisted names are skipped together with their
     * values.
     */
    override fun fromJson(reader: JsonReader): SearchEventResponseItem.Rating {
        var comment: String? = null
        var createdOn: String? = null
        var votes: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> comment = nullableStringAdapter.fromJson(reader)
                1 -> createdOn = nullableStringAdapter.fromJson(reader)
                2 -> votes = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchEventResponseItem.Rating(
            comment = comment,
            createdOn = createdOn,
            votes = votes
        )
    }

    /**
     * Null input throws; all three names are written, and the writer's serializeNulls setting
     * decides whether null values are kept.
     */
    override fun toJson(writer: JsonWriter, value: SearchEventResponseItem.Rating?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("createdOn")
        nullableStringAdapter.toJson(writer, value.createdOn)
        writer.name("votes")
        nullableMapOfStringStringAdapter.toJson(writer, value.votes)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 52 is the exact length: 21 for the prefix, 30 for the type name and 1
        // for the parenthesis.
        return buildString(52) {
            append("GeneratedJsonAdapter(")
            append("SearchEventResponseItem.Rating")
            append(')')
        }
    }
}
