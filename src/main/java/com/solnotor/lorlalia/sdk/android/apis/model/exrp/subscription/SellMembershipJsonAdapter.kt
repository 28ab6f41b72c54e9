/*
 * Reads and writes SellMembership as a JSON object with the keys amountPaidByCustomer, startDate
 * and productId, and delegates each value to an adapter obtained from Moshi at construction.
 * fromJson clears one bit of mask0 for each field it finds. It then calls the direct constructor
 * when all three fields were present, or a cached default-argument constructor that fills in the
 * missing fields. toJson writes all three names in a fixed order, and writes null for an absent
 * optional value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

class SellMembershipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SellMembership>() {
  /**
   * The position of each name in this list is the case number in fromJson's when, so reordering
   * the names would send values to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("amountPaidByCustomer", "startDate", "productId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amountPaidByCustomer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startDate")

  private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
      moshi.adapter(ProductId::class.java, emptySet(), "productId")

  @Volatile
  private var constructorRef: Constructor<SellMembership>? = null

  override fun fromJson(reader: JsonReader): SellMembership {
    var amountPaidByCustomer: Int? = 0
    var startDate: String? = null
    var productId: ProductId? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the amount throws instead of falling back to 0, because the property
          // is a non-null Int.
          amountPaidByCustomer = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountPaidByCustomer",
              "amountPaidByCustomer", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          productId = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff8 means bits 0 to 2 were all cleared. For example, a body with only
    // amountPaidByCustomer leaves 0xfffffffe, so the reflective path runs and startDate and
    // productId keep their declared defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      SellMembership(
          amountPaidByCustomer = amountPaidByCustomer!!,
          startDate = startDate,
          productId = productId
      )
    } else {
      // The parameter types must match the three properties followed by the mask int and the
      // marker, or the lookup fails.
      val localConstructor: Constructor<SellMembership> = this.constructorRef ?:
          SellMembership::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, ProductId::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The final null fills the marker parameter, which only tells this constructor apart from
      // the public one.
      localConstructor.newInstance(
          amountPaidByCustomer,
          startDate,
          productId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SellMembership?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amountPaidByCustomer")
    intAdapter.toJson(writer, value_.amountPaidByCustomer)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("productId")
    nullableProductIdAdapter.toJson(writer, value_.productId)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {append("GeneratedJsonAdapter(").append("SellMembership").append(')') } 
}
