/*
 * Converts SelectedGroup to and from a JSON object with the keys id and type. One shared nullable
 * string adapter handles both values. Missing keys give null properties, and unknown keys are
 * ignored.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectedGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectedGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * 35 characters: 21 for the prefix, 13 for "SelectedGroup" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SelectedGroup").append(')') }

  override fun fromJson(reader: JsonReader): SelectedGroup {
    var id: String? = null
    var type: String? = null
    // beginObject throws if the next token is not an object, so a JSON null or an array here fails
    // the parse.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // When type appears more than once, the last value read is kept.
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SelectedGroup(
        id = id,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelectedGroup?) {
    // Wrap with nullSafe to serialize a null SelectedGroup.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
