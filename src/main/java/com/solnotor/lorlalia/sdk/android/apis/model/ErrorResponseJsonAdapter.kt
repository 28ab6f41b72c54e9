/*
 * Reads and writes ErrorResponse as a flat JSON object through Moshi. Two delegates cover the four
 * fields: one for the integer status code and one shared by the three string fields. fromJson
 * gathers whatever known keys appear into locals and then builds the object, while toJson writes
 * all four names in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("statusCode", "error", "message", "errorType")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can stay null instead of
   * failing as a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  /**
   * The "error" name only labels failures; this one adapter also serves message and errorType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var statusCode: Int? = null
    var error: String? = null
    var message: String? = null
    var errorType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusCode = nullableIntAdapter.fromJson(reader)
        1 -> error = nullableStringAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> errorType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen leave their field null, and unknown keys were skipped above.
    return ErrorResponse(
        statusCode = statusCode,
        error = error,
        message = message,
        errorType = errorType
    )
  }

  override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    nullableIntAdapter.toJson(writer, value.statusCode)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("errorType")
    nullableStringAdapter.toJson(writer, value.errorType)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }
}
