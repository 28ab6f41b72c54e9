/*
 * Converts between JSON and AvailableClipcardsForBookingList with Moshi. fromJson maps the "item"
 * key through a nested list adapter and skips any other key. A bitmask records whether "item" was
 * seen, and that picks either the primary constructor or Kotlin's default-argument constructor.
 * toJson writes back the single "item" key.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AvailableClipcardsForBookingListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvailableClipcardsForBookingList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("item")

  private val mutableListOfAvailableClipcardsForBookingItemAdapter:
      JsonAdapter<MutableList<AvailableClipcardsForBookingItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      AvailableClipcardsForBookingItem::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<AvailableClipcardsForBookingList>? = null

  override fun fromJson(reader: JsonReader): AvailableClipcardsForBookingList {
    var items: MutableList<AvailableClipcardsForBookingItem>? = null
    // All bits set means every parameter still needs its default; bit 0 stands for items.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for item is rejected because items is non-null.
          items = mutableListOfAvailableClipcardsForBookingItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("items", "item", reader)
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
    // A value of -2 means only bit 0 was cleared, so items was read and the primary constructor is
    // enough. For {} the mask stays -1, and the branch below lets Kotlin supply an empty list.
    if (mask0 == -2) {
      return AvailableClipcardsForBookingList(items as MutableList<AvailableClipcardsForBookingItem>)
    } else {
      // The synthetic constructor is looked up once and cached. Kotlin uses defaults for the
      // parameters whose mask bits are still set.
      val localConstructorRef = constructorRef
          ?: AvailableClipcardsForBookingList::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructorRef.newInstance(items, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AvailableClipcardsForBookingList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    mutableListOfAvailableClipcardsForBookingItemAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  /**
   * Capacity 54 is the exact length of the result: 21 + 32 + 1 characters.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AvailableClipcardsForBookingList")
      append(')')
  }
}
