/*
 * Converts AvailableClipcardsList to and from JSON for Moshi using its single key "item", decoded
 * through a list adapter of AvailableClipcardsItem. A missing key leaves the mask bit set, so the
 * cached default-arguments constructor supplies a new empty ArrayList. A present key holding JSON
 * null throws instead.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AvailableClipcardsListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailableClipcardsList>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AvailableClipcardsList").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("item")

  private val mutableListOfAvailableClipcardsItemAdapter: JsonAdapter<MutableList<AvailableClipcardsItem>>
      = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      AvailableClipcardsItem::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<AvailableClipcardsList>? = null

  public override fun fromJson(reader: JsonReader): AvailableClipcardsList {
    var items: MutableList<AvailableClipcardsItem>? = null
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
          // Unlike the item fields, the list may not be null: JSON null throws through
          // unexpectedNull, naming both the property and the key.
          items = mutableListOfAvailableClipcardsItemAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("items", "item", reader)
          mask0 = mask0 and 1.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE is -1 with bit 0 cleared, meaning "item" was read. items is then non-null,
    // because the bit is only cleared after a non-null assignment.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return AvailableClipcardsList(
        items = items!!
      )
    } else {
      val localConstructor: Constructor<AvailableClipcardsList> = this.constructorRef ?:
          AvailableClipcardsList::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Here mask0 is still -1, so the constructor ignores the null items and builds the default
      // ArrayList.
      return localConstructor.newInstance(items, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AvailableClipcardsList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    mutableListOfAvailableClipcardsItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
