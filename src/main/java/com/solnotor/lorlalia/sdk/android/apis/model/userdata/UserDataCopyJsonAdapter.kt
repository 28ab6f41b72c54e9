/*
 * Converts UserDataCopy to and from a JSON object with a single "source" key. Reading matches key
 * names against a prebuilt option table and hands the string value to Moshi's String adapter.
 * Unknown keys are skipped, and a non-null source is required. Writing emits the same key.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.userdata

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UserDataCopyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDataCopy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  override fun toString(): String = "GeneratedJsonAdapter(" + "UserDataCopy" + ")"

  override fun fromJson(reader: JsonReader): UserDataCopy {
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value fails here at once. An absent key only fails after the object has been
        // closed.
        0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "source" appears more than once, the last value wins. If it never appears,
    // missingProperty throws.
    return UserDataCopy(
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserDataCopy?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.endObject()
  }
}
