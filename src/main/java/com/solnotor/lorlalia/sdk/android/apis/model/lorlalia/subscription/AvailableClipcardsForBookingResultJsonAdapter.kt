/*
 * Converts between JSON and AvailableClipcardsForBookingResult with Moshi, passing the nested
 * "return" value to the list adapter obtained from Moshi. Reading uses a bitmask to track whether
 * "return" appeared, and that chooses the primary or the default-argument constructor. Writing
 * always emits the "return" key.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AvailableClipcardsForBookingResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvailableClipcardsForBookingResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("return")

  private val nullableAvailableClipcardsForBookingListAdapter:
      JsonAdapter<AvailableClipcardsForBookingList?> =
      moshi.adapter(AvailableClipcardsForBookingList::class.java, emptySet(), "result")

  @Volatile
  private var constructorRef: Constructor<AvailableClipcardsForBookingResult>? = null

  override fun fromJson(reader: JsonReader): AvailableClipcardsForBookingResult {
    var result: AvailableClipcardsForBookingList? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike item in the list adapter, a JSON null is kept here because result is nullable,
          // and the bit is still cleared.
          result = nullableAvailableClipcardsForBookingListAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"return": null} the mask is -2 and result is null. For {} it stays -1, and the cached
    // constructor applies the default.
    if (mask0 == -2) {
      return AvailableClipcardsForBookingResult(result)
    } else {
      val localConstructorRef = constructorRef
          ?: AvailableClipcardsForBookingResult::class.java.getDeclaredConstructor(AvailableClipcardsForBookingList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructorRef.newInstance(result, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AvailableClipcardsForBookingResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("return")
    nullableAvailableClipcardsForBookingListAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  /**
   * Capacity 56 is the exact length of the result: 21 + 34 + 1 characters.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AvailableClipcardsForBookingResult")
      append(')')
  }
}
