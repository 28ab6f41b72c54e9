/*
 * Converts SellClipcardResult to and from a JSON object with the single key invoiceKey, and hands
 * the value itself to the ProductId adapter that Moshi supplies at construction. fromJson reads
 * names until the object ends and skips any it does not know. It clears a bit in a mask when
 * invoiceKey appears, and that mask decides which constructor builds the result. toJson writes the
 * key every time, with null when the value is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

class SellClipcardResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SellClipcardResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invoiceKey")

  private val nullableProductIdAdapter: JsonAdapter<ProductId?> = moshi.adapter(ProductId::class.java, emptySet(),
      "invoiceKey")

  @Volatile
  private var constructorRef: Constructor<SellClipcardResult>? = null

  override fun fromJson(reader: JsonReader): SellClipcardResult {
    var invoiceKey: ProductId? = null
    // Starts with all bits set; each bit that is cleared marks a constructor parameter that was
    // found in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          invoiceKey = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffffe means bit 0 was cleared, so invoiceKey was present and the plain
    // constructor is used; for an empty object the mask stays -1 and the default-argument
    // constructor is called instead.
    return if (mask0 == 0xfffffffe.toInt()) {
      SellClipcardResult(
          invoiceKey = invoiceKey
      )
    } else {
      // The constructor is looked up by reflection once and cached in the volatile field, so if
      // two threads race here the only cost is a repeated lookup.
      val localConstructor: Constructor<SellClipcardResult> = this.constructorRef ?:
          SellClipcardResult::class.java.getDeclaredConstructor(ProductId::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          invoiceKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SellClipcardResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceKey")
    nullableProductIdAdapter.toJson(writer, value_.invoiceKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {append("GeneratedJsonAdapter(").append("SellClipcardResult").append(')') } 
}
