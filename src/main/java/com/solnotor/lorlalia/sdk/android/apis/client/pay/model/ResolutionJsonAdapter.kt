/*
 * Reads and writes Resolution as a JSON object with the keys fullUrl and resolution. Unknown keys
 * are skipped, and absent keys leave the matching property null. toJson rejects a null value
 * instead of writing JSON null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResolutionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Resolution>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fullUrl", "resolution")

  /**
   * One adapter serves both properties because both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "fullUrl")

  /**
   * 32 characters: 21 for the prefix, 10 for "Resolution" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Resolution").append(')') }

  override fun fromJson(reader: JsonReader): Resolution {
    var fullUrl: String? = null
    var resolution: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is fullUrl and 1 is resolution, following the order in options.
      when (reader.selectName(options)) {
        0 -> fullUrl = nullableStringAdapter.fromJson(reader)
        1 -> resolution = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Resolution(
        fullUrl = fullUrl,
        resolution = resolution
    )
  }

  override fun toJson(writer: JsonWriter, value_: Resolution?) {
    // A nullable call site must wrap this adapter with nullSafe so that null never reaches here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullUrl")
    nullableStringAdapter.toJson(writer, value_.fullUrl)
    writer.name("resolution")
    nullableStringAdapter.toJson(writer, value_.resolution)
    writer.endObject()
  }
}
