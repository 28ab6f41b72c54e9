/*
 * Maps SampleModel to and from a two-key JSON object, using a boxed Long adapter for t and a list
 * adapter built for Float elements for vs. fromJson accepts the keys in any order and skips all
 * others, and an object missing either key leaves that field null; toJson writes t before vs.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SampleModelJsonAdapter(moshi: Moshi) : JsonAdapter<SampleModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("t", "vs")

  /**
   * Long::class.javaObjectType requests the boxed type, so a JSON null for t is read as null
   * rather than rejected.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "t")

  private val nullableListOfFloatAdapter: JsonAdapter<List<Float>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "vs")

  override fun fromJson(reader: JsonReader): SampleModel {
    var t: Long? = null
    var vs: List<Float>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> t = nullableLongAdapter.fromJson(reader)
        // Each element is read as a Float, so list entries are narrowed from JSON numbers; a
        // repeated vs key replaces the earlier list.
        1 -> vs = nullableListOfFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SampleModel(
        t = t,
        vs = vs
    )
  }

  override fun toJson(writer: JsonWriter, model: SampleModel?) {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("t")
    nullableLongAdapter.toJson(writer, model.t)
    writer.name("vs")
    nullableListOfFloatAdapter.toJson(writer, model.vs)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("SampleModel").append(')')
  }
}
