/*
 * Reads and writes NotificationDeletedList as a JSON object with the single key result. fromJson
 * scans every key, keeps the last result value, skips unknown keys and falls back to false when
 * result is absent. An explicit null result throws. toJson always writes the result key.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationDeletedListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationDeletedList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "result")

  override fun fromJson(reader: JsonReader): NotificationDeletedList {
    var result: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only listed name, so every other key reaches the -1 branch.
      when (reader.selectName(options)) {
        0 -> result = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} yields false, and {"result":true,"x":1} yields true after x is skipped.
    return NotificationDeletedList(
        result = result ?: false)
  }

  override fun toJson(writer: JsonWriter, value: NotificationDeletedList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    booleanAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationDeletedList)"
}
