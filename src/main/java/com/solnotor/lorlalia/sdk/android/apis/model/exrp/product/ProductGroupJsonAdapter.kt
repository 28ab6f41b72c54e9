/*
 * Converts ProductGroup to and from a JSON object with keys name, description and productGroupKey,
 * all read and written through one nullable string adapter. Reading tracks the keys it sees in a
 * bitmask. When all three keys appear it uses the plain constructor; otherwise it uses the
 * reflective defaults constructor, which is cached after first use.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ProductGroupJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name",
    "description",
    "productGroupKey",
  )

  /**
   * Shared by all three fields, since each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "name",
  )

  @Volatile
  private var constructorRef: Constructor<ProductGroup>? = null

  override fun fromJson(reader: JsonReader): ProductGroup? {
    var name: String? = null
    var description: String? = null
    var productGroupKey: String? = null
    // Bits 0, 1 and 2 are cleared for name, description and productGroupKey; unknown keys are
    // skipped without touching the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          productGroupKey = nullableStringAdapter.fromJson(reader)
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
    // Example: JSON with only description gives mask 0xfffffffd rather than 0xfffffff8, so the
    // defaults path runs and name and productGroupKey stay null.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ProductGroup(
        name = name,
        description = description,
        productGroupKey = productGroupKey,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProductGroup> = this.constructorRef ?:
          ProductGroup::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
          }
      // Arguments follow the three fields, then the mask, then null for the marker parameter.
      localConstructor.newInstance(
        name,
        description,
        productGroupKey,
        mask0,
        null,
      )
    }
  }

  /**
   * A null value throws; callers who need to write nulls must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ProductGroup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("productGroupKey")
    nullableStringAdapter.toJson(writer, value.productGroupKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ProductGroup").append(')')
  }
}
