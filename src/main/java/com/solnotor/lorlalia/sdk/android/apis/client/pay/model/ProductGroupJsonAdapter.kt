/*
 * Reads and writes ProductGroup JSON and passes the product array to a Moshi list adapter. While
 * reading, fromJson records in a bit mask whether "products" was present. If it was, the plain
 * constructor runs; if not, a constructor found by reflection applies the empty-list default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductGroup>() {

    /**
     * selectName returns 0 for "products" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products")

    private val listOfProductAdapter: JsonAdapter<List<Product>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java),
        emptySet(), "productList")

    @Volatile
    private var constructorRef: Constructor<ProductGroup>? = null

    override fun fromJson(reader: JsonReader): ProductGroup {
        var productList: List<Product>? = null
        // All bits set means no defaulted argument has been read yet; bit 0 stands for
        // productList.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here instead of using the default; a repeated key
                    // overwrites, so the last one wins.
                    productList = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productList", "products", reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading "products" clears bit 0, giving 0xfffffffe, so the direct constructor
        // runs; for {} the mask stays -1.
        if (mask0 == 0xfffffffe.toInt()) {
            return ProductGroup(
                productList as List<Product>
            )
        } else {
            // The constructor is looked up once and cached; the mask tells it to fill productList
            // with its default, and null fills the marker slot.
            val localConstructor: Constructor<ProductGroup> = this.constructorRef ?:
                ProductGroup::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                productList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        listOfProductAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ProductGroup").append(')')
    }
}
