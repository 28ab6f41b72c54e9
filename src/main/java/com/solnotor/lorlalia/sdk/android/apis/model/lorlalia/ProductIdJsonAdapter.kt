/*
 * Converts ProductId to and from JSON with Moshi. One String adapter serves both id and center,
 * and a separate nullable adapter serves subId. fromJson clears one mask bit per key it finds; a
 * fully cleared mask uses the normal constructor, and any other mask uses the cached reflective
 * defaults constructor. toJson always emits id, center and subId in that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ProductIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductId>() {
    /**
     * The indices 0, 1 and 2 returned by selectName for these names drive the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "center", "subId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subId")

    @Volatile
    private var constructorRef: Constructor<ProductId>? = null

    override fun fromJson(reader: JsonReader): ProductId {
        reader.beginObject()
        var id: String? = null
        var center: String? = null
        var subId: String? = null
        // The mask starts at -1 so every parameter defaults until its key is seen.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    // An explicit null for id or center throws, because both are non-null
                    // properties.
                    center = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center",
                            "center", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    subId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is reached only when all three keys were read.
        return if (mask == 0xfffffff8.toInt()) {
            ProductId(
                id = id as String,
                center = center as String,
                subId = subId
            )
        } else {
            val localConstructor: Constructor<ProductId> = this.constructorRef ?:
                ProductId::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For example, JSON with id and center but no subId leaves mask 0xfffffffc; bit 2 is
            // still set, so subId takes its null default.
            localConstructor.newInstance(
                id,
                center,
                subId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductId?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("center")
        stringAdapter.toJson(writer, value.center)
        writer.name("subId")
        nullableStringAdapter.toJson(writer, value.subId)
        writer.endObject()
    }

    /**
     * Capacity 31 is the 21 + 9 + 1 characters appended.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProductId").append(')')
    }
}
