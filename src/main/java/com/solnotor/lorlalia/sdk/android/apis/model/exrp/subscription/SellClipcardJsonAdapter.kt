/*
 * Converts SellClipcard to and from a JSON object with the keys amount, creditOnUserCashAccount
 * and productId. fromJson tracks which keys are present in a 3-bit mask and refuses JSON null for
 * the two non-null properties. When a key is missing, it falls back to the cached Kotlin defaults
 * constructor. toJson always writes all three keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

class SellClipcardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SellClipcard>() {
  @Volatile
  private var constructorRef: Constructor<SellClipcard>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "creditOnUserCashAccount", "productId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "creditOnUserCashAccount")

  private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
      moshi.adapter<ProductId?>(ProductId::class.java, emptySet(), "productId")

  override fun fromJson(reader: JsonReader): SellClipcard? {
    // Locals start at the class defaults, so the casts in the all-present branch never see null.
    var amount: Double? = 0.0
    var creditOnUserCashAccount: Boolean? = false
    reader.beginObject()
    var productId: ProductId? = null
    // Each bit still set marks a property that was absent and takes its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails with an exception naming the property instead of storing null.
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          creditOnUserCashAccount = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("creditOnUserCashAccount", "creditOnUserCashAccount", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          productId = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were present. Example: {"amount":
    // 5.0} leaves mask0 = -2, so the path below builds a clipcard with amount 5.0,
    // creditOnUserCashAccount false and productId null.
    if (mask0 == -8) {
      return SellClipcard(
          amount = amount as Double,
          creditOnUserCashAccount = creditOnUserCashAccount as Boolean,
          productId = productId
      )
    }
    // Some properties were absent: use the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<SellClipcard> = this.constructorRef
        ?: SellClipcard::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, ProductId::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For bits still set, the constructor ignores the passed locals and uses the declared
    // defaults. The primitive Double and Boolean types in the lookup match the non-null property
    // types.
    return localConstructor.newInstance(
        amount,
        creditOnUserCashAccount,
        productId,
        mask0,
        null
    )
  }

  /**
   * Both non-null properties always pass real values to their adapters, so only productId can
   * reach the writer as null.
   */
  override fun toJson(writer: JsonWriter, value_: SellClipcard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("creditOnUserCashAccount")
    booleanAdapter.toJson(writer, value_.creditOnUserCashAccount)
    writer.name("productId")
    nullableProductIdAdapter.toJson(writer, value_.productId)
    writer.endObject()
  }

  /**
   * Capacity 34 is 21 + 12 + 1 characters: the prefix, the class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SellClipcard").append(')')
  }
}
