/*
 * Converts AvailableClipcardsResult to and from JSON for Moshi by mapping key "availableClipcards"
 * to result through the list adapter. Decoding uses the same presence-mask scheme with a single
 * bit. Because the default is null, a missing key and an explicit JSON null both give a null
 * result, through different constructors.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AvailableClipcardsResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailableClipcardsResult>() {
  /**
   * Capacity 46 is the exact length of the result, 21 + 24 + 1 characters.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AvailableClipcardsResult").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("availableClipcards")

  private val nullableAvailableClipcardsListAdapter: JsonAdapter<AvailableClipcardsList?> =
      moshi.adapter(AvailableClipcardsList::class.java, emptySet(), "result")

  @Volatile
  private var constructorRef: Constructor<AvailableClipcardsResult>? = null

  public override fun fromJson(reader: JsonReader): AvailableClipcardsResult {
    var result: AvailableClipcardsList? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result = nullableAvailableClipcardsListAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // The key was read, possibly as null, which this field accepts.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return AvailableClipcardsResult(
        result = result
      )
    } else {
      val localConstructor: Constructor<AvailableClipcardsResult> = this.constructorRef ?:
          AvailableClipcardsResult::class.java.getDeclaredConstructor(AvailableClipcardsList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Reached only when the key was absent; mask -1 makes the constructor fill result with its
      // default null.
      return localConstructor.newInstance(result, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AvailableClipcardsResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written; a null result becomes a JSON null entry, subject to the writer's
    // serializeNulls setting.
    writer.name("availableClipcards")
    nullableAvailableClipcardsListAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
