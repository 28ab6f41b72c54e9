/*
 * Reads and writes ContentBoxBody as a JSON object with a single tags array. tags is required on
 * read, so without it fromJson throws and no body is built.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentBoxBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentBoxBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tags")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "tags")

  override fun fromJson(reader: JsonReader): ContentBoxBody? {
    var tags: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null tags value fails here, before the missing-property check below.
        0 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
            "tags", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults exist, so the primary constructor is called directly and a missing tags key
    // throws.
    return ContentBoxBody(
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ContentBoxBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  /**
   * 36 is the exact length: prefix 21, class name 14, parenthesis 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(")
      append("ContentBoxBody")
      append(')')
    }
}
