/*
 * Reads and writes ProductGroups as a JSON object with one key, productGroup, holding an array
 * handled by a ProductGroup list adapter from the given Moshi instance. A missing key yields the
 * default empty list through the reflective defaults constructor; an explicit null throws.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.product

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ProductGroupsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductGroups>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productGroup")

  /**
   * The parameterized type lets Moshi pick its collection adapter, which hands each element to the
   * ProductGroup adapter.
   */
  private val mutableListOfProductGroupAdapter: JsonAdapter<MutableList<ProductGroup>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ProductGroup::class.java),
      emptySet(), "productGroup")

  @Volatile
  private var constructorRef: Constructor<ProductGroups>? = null

  override fun fromJson(reader: JsonReader): ProductGroups? {
    var productGroup: MutableList<ProductGroup>? = null
    // Only bit 0 is used; reading productGroup clears it, giving 0xfffffffe, the value that
    // selects the direct constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productGroup = mutableListOfProductGroupAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("productGroup", "productGroup", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an empty object {} leaves the mask at -1, so bit 0 asks the constructor for the
    // default list.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ProductGroups(
        productGroup = productGroup as MutableList<ProductGroup>,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProductGroups> = this.constructorRef ?:
          ProductGroups::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
          }
      localConstructor.newInstance(
        productGroup,
        mask0,
        null,
      )
    }
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ProductGroups?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productGroup")
    mutableListOfProductGroupAdapter.toJson(writer, value.productGroup)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ProductGroups").append(')')
  }
}
