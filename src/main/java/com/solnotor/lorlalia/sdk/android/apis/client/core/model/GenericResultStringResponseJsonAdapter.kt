/*
 * Converts GenericResultStringResponse to and from a JSON object with the keys "message" and
 * "result". A missing key stays null, and unknown keys are skipped. One String adapter handles
 * both fields. Indexes 0 and 1 in options must stay in step with the when branches, so adding a
 * key means adding it to both in the same position.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GenericResultStringResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenericResultStringResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): GenericResultStringResponse {
    var message: String? = null
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> result = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenericResultStringResponse(
        message = message,
        result = result
    )
  }

  /**
   * Always writes message before result. A null instance throws instead of being written as JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value: GenericResultStringResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("result")
    nullableStringAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  /**
   * 49 is the exact length: 21 for the prefix, 27 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GenericResultStringResponse").append(')') }
}
