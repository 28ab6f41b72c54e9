/*
 * Reads and writes Content as a JSON object through Moshi, sharing one string delegate across five
 * fields and using a separate delegate for the nested Abstract. fromJson matches keys against a
 * fixed name table, skips unknown ones and leaves missing fields null. toJson writes all six keys
 * in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentaggregator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
    /**
     * Order must match the when branches in fromJson: index 5, "abstract", is the only non-string
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "channelId", "title", "subtitle", "author", "abstract"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val nullableAbstractAdapter: JsonAdapter<Abstract?> = moshi.adapter(
        Abstract::class.java, emptySet(), "abstract"
    )

    override fun fromJson(reader: JsonReader): Content {
        reader.beginObject()
        var id: String? = null
        var channelId: String? = null
        var title: String? = null
        var subtitle: String? = null
        var author: String? = null
        var abstract: Abstract? = null

        while (reader.hasNext()) {
            // An unknown key yields -1, and both its name and value are skipped; a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> channelId = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> author = nullableStringAdapter.fromJson(reader)
                // The nested object is decoded by Moshi's adapter for Abstract, so its shape is
                // governed by that adapter rather than by this one.
                5 -> abstract = nullableAbstractAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Content(
            id = id,
            channelId = channelId,
            title = title,
            subtitle = subtitle,
            author = author,
            abstract = abstract
        )
    }

    override fun toJson(writer: JsonWriter, content: Content?) {
        // Null input is refused; wrapping with nullSafe() is needed to write a JSON null.
        if (content == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, content.id)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, content.channelId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, content.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, content.subtitle)
        writer.name("author")
        nullableStringAdapter.toJson(writer, content.author)
        writer.name("abstract")
        nullableAbstractAdapter.toJson(writer, content.abstract)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Content)"
}
