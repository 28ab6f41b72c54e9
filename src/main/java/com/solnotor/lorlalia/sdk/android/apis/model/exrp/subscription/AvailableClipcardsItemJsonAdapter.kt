/*
 * Converts AvailableClipcardsItem to and from JSON for Moshi. fromJson matches each key against a
 * fixed option table and decodes its value with one of five delegate adapters. It also clears that
 * key's bit in a presence mask, and skips unknown keys. When all nine keys were seen it calls the
 * primary constructor. Otherwise it calls the Kotlin default-arguments constructor, which it looks
 * up once by reflection and caches, so absent keys take their declared defaults. toJson writes all
 * nine keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductGroup
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

class AvailableClipcardsItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailableClipcardsItem>() {
  /**
   * Capacity 44 is the exact length of the result, 21 + 22 + 1 characters.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AvailableClipcardsItem").append(')')
    }

  /**
   * The order here fixes the indices selectName returns, productId 0 through description 8, which
   * the when branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "name", "normalPrice",
      "price", "clips", "validPeriodLength", "validPeriodLengthUnit", "productGroups",
      "description")

  private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
      moshi.adapter(ProductId::class.java, emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * One Double adapter serves both prices, and one Int adapter serves clips and validPeriodLength;
   * javaObjectType requests the boxed type so JSON null decodes to null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "normalPrice")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clips")

  private val nullableListOfProductGroupAdapter: JsonAdapter<List<ProductGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductGroup::class.java),
      emptySet(), "productGroups")

  /**
   * Filled on the first decode that lacks a key; volatile so other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AvailableClipcardsItem>? = null

  public override fun fromJson(reader: JsonReader): AvailableClipcardsItem {
    var productId: ProductId? = null
    var name: String? = null
    var normalPrice: Double? = null
    var price: Double? = null
    var clips: Int? = null
    var validPeriodLength: Int? = null
    var validPeriodLengthUnit: String? = null
    var productGroups: List<ProductGroup>? = null
    var description: String? = null
    // All bits start set; each decoded key clears its own bit, bit 0 for productId up to bit 8 for
    // description.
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
          productId = nullableProductIdAdapter.fromJson(reader)
          // A key present with an explicit JSON null still clears its bit, so null is passed
          // rather than the default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          normalPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          clips = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          validPeriodLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          validPeriodLengthUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          productGroups = nullableListOfProductGroupAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 8 cleared is 0xFFFFFE00, meaning every key appeared and the plain
    // constructor gets every value.
    if (mask0 == 0xFFFFFE00.toInt()) {
      return AvailableClipcardsItem(
        productId = productId,
        name = name,
        normalPrice = normalPrice,
        price = price,
        clips = clips,
        validPeriodLength = validPeriodLength,
        validPeriodLengthUnit = validPeriodLengthUnit,
        productGroups = productGroups,
        description = description
      )
    } else {
      // Example: JSON with only productId and price clears bits 0 and 3, giving mask 0xFFFFFFF6.
      // The constructor then receives the nine values, that mask and a null marker, and uses
      // defaults where a bit is still set.
      val localConstructor: Constructor<AvailableClipcardsItem> = this.constructorRef ?:
          AvailableClipcardsItem::class.java.getDeclaredConstructor(ProductId::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(productId, name, normalPrice, price, clips,
          validPeriodLength, validPeriodLengthUnit, productGroups, description, mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AvailableClipcardsItem?) {
    // Null roots are rejected here; wrapping the adapter with nullSafe handles them before this
    // method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is emitted even for null values; whether null entries reach the output depends on
    // the writer's serializeNulls setting.
    writer.name("productId")
    nullableProductIdAdapter.toJson(writer, value_.productId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("normalPrice")
    nullableDoubleAdapter.toJson(writer, value_.normalPrice)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("clips")
    nullableIntAdapter.toJson(writer, value_.clips)
    writer.name("validPeriodLength")
    nullableIntAdapter.toJson(writer, value_.validPeriodLength)
    writer.name("validPeriodLengthUnit")
    nullableStringAdapter.toJson(writer, value_.validPeriodLengthUnit)
    writer.name("productGroups")
    nullableListOfProductGroupAdapter.toJson(writer, value_.productGroups)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
