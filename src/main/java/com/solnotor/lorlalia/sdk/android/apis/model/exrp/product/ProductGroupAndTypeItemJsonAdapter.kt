/*
 * Reads and writes ProductGroupAndTypeItem as a JSON object with keys name, price, productId and
 * type, each through an adapter taken from the given Moshi instance. Reading clears one mask bit
 * per key seen. It then calls the constructor directly when all four keys appeared; otherwise it
 * uses the Kotlin defaults constructor, which is found by reflection, cached, and fills in the
 * absent fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ProductGroupAndTypeItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductGroupAndTypeItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name",
    "price",
    "productId",
    "type",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "name",
  )

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
    Double::class.javaObjectType,
    emptySet(),
    "price",
  )

  private val nullableProductIdAdapter: JsonAdapter<ProductId?> = moshi.adapter(
    ProductId::class.java,
    emptySet(),
    "productId",
  )

  private val nullableProductTypesAdapter: JsonAdapter<ProductTypes?> = moshi.adapter(
    ProductTypes::class.java,
    emptySet(),
    "type",
  )

  @Volatile
  private var constructorRef: Constructor<ProductGroupAndTypeItem>? = null

  override fun fromJson(reader: JsonReader): ProductGroupAndTypeItem? {
    var name: String? = null
    var price: Double? = null
    var productId: ProductId? = null
    var type: ProductTypes? = null
    // Starts with all bits set; reading name, price, productId or type clears bit 0, 1, 2 or 3
    // respectively. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for name is rejected, unlike a missing name, which gets the
          // empty-string default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          productId = nullableProductIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          type = nullableProductTypesAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input with only name and type leaves bits 1 and 2 set, giving mask 0xfffffff6, so
    // price and productId take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ProductGroupAndTypeItem(
        name = name as String,
        price = price,
        productId = productId,
        type = type,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProductGroupAndTypeItem> = this.constructorRef
        ?: ProductGroupAndTypeItem::class.java.getDeclaredConstructor(
          String::class.java,
          Double::class.javaObjectType,
          ProductId::class.java,
          ProductTypes::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
      // Set mask bits mark the parameters that get defaults; the final null fills the marker
      // parameter.
      localConstructor.newInstance(
        name,
        price,
        productId,
        type,
        mask0,
        null,
      )
    }
  }

  /**
   * Always writes all four names; whether null values are emitted depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ProductGroupAndTypeItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value.price)
    writer.name("productId")
    nullableProductIdAdapter.toJson(writer, value.productId)
    writer.name("type")
    nullableProductTypesAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("ProductGroupAndTypeItem").append(')')
  }
}
