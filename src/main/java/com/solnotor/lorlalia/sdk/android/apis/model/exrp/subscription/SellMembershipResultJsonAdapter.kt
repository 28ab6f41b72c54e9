/*
 * Maps SellMembershipResult to and from a JSON object whose single key is invoiceId, and reuses
 * Moshi's ProductId adapter for the value. fromJson skips unknown names and records in a mask
 * whether invoiceId was seen. toJson always emits the key, and rejects a null result object
 * outright.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

class SellMembershipResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SellMembershipResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invoiceId")

  private val nullableProductIdAdapter: JsonAdapter<ProductId?> = moshi.adapter(ProductId::class.java, emptySet(),
      "invoiceId")

  @Volatile
  private var constructorRef: Constructor<SellMembershipResult>? = null

  override fun fromJson(reader: JsonReader): SellMembershipResult {
    var invoiceId: ProductId? = null
    // Bit 0 stands for invoiceId; the bit is cleared only when that name is read, even if its
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          invoiceId = nullableProductIdAdapter.fromJson(reader)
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
    // Given {"invoiceId": null}, the mask becomes 0xfffffffe and the direct constructor runs;
    // given {}, the mask stays -1 and the reflective default-argument path runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      SellMembershipResult(
          invoiceId = invoiceId
      )
    } else {
      // The first call pays for the reflective lookup, and later calls reuse the constructor kept
      // in constructorRef.
      val localConstructor: Constructor<SellMembershipResult> = this.constructorRef ?:
          SellMembershipResult::class.java.getDeclaredConstructor(ProductId::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          invoiceId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SellMembershipResult?) {
    // A null object cannot be written here; callers that need null output must wrap this adapter
    // with nullSafe, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceId")
    nullableProductIdAdapter.toJson(writer, value_.invoiceId)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {append("GeneratedJsonAdapter(").append("SellMembershipResult").append(')') } 
}
