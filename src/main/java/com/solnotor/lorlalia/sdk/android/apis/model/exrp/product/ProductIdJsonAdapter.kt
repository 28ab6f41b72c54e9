/*
 * Converts ProductId to and from a JSON object keyed id, center and subId. fromJson reads keys in
 * any order, clears one bit of a mask for each key it reads, and then builds the result through
 * either the primary constructor or a cached mask-taking constructor that fills in defaults for
 * absent keys. toJson always writes all three keys in that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ProductIdJsonAdapter(moshi: Moshi) : JsonAdapter<ProductId>() {
  /**
   * A key's position in this list is both the case number selectName returns below and the mask
   * bit that key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "center", "subId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subId")

  /**
   * Filled on the first object that lacks a key and reused afterwards; concurrent first calls may
   * each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProductId>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProductId)"

  override fun fromJson(reader: JsonReader): ProductId {
    reader.beginObject()
    var id: String? = null
    var center: String? = null
    var subId: String? = null
    // Each bit still set marks a parameter that was not read and keeps its default value.
    var index = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          index = index and (0xfffffffe).toInt()
        }
        1 -> {
            center = stringAdapter.fromJson(reader)
          if (center == null) {
            throw Util.unexpectedNull("center", "center", reader)
          }
          index = index and (0xfffffffd).toInt()
        }
        2 -> {
            // A present null still clears bit 2, so an explicit null is kept rather than replaced
            // by a default.
            subId = nullableStringAdapter.fromJson(reader)
          index = index and (0xfffffffb).toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading all three keys gives 0xfffffff8; with subId absent the mask is 0xfffffffc
    // and the else branch runs.
    if (index == (0xfffffff8).toInt()) {
      return ProductId(
        id = id as String,
        center = center as String,
        subId = subId
      )
    } else {
      val localConstructor: Constructor<ProductId> =
          this.constructorRef ?: ProductId::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      // Parameters whose bit is still set take their declared defaults; the trailing null fills
      // the marker slot.
      return localConstructor.newInstance(
        id,
        center,
        subId,
        index,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProductId?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("center")
    stringAdapter.toJson(writer, value_.center)
    writer.name("subId")
    nullableStringAdapter.toJson(writer, value_.subId)
    writer.endObject()
  }
}
