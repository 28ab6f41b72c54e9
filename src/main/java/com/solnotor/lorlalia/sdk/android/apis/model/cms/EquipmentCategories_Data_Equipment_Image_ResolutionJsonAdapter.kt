/*
 * Converts the JSON object for an image resolution, which has two nullable strings named
 * resolution and fullUrl, to and from EquipmentCategories.Data.Equipment.Image.Resolution.
 * fromJson reads the known keys, skips any others, and tracks which fields were present in a bit
 * mask. That mask decides between the plain constructor and a cached reflective defaults
 * constructor, and toJson writes both fields back in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class EquipmentCategories_Data_Equipment_Image_ResolutionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EquipmentCategories.Data.Equipment.Image.Resolution>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("resolution", "fullUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resolution")

    @Volatile
    private var constructorRef: Constructor<EquipmentCategories.Data.Equipment.Image.Resolution>? =
        null

    /**
     * 73 is the initial capacity and equals the length of the finished text: 21 characters for the
     * prefix, 51 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("EquipmentCategories.Data.Equipment.Image.Resolution")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EquipmentCategories.Data.Equipment.Image.Resolution {
        var resolution: String? = null
        var fullUrl: String? = null
        // Bit 0 stands for resolution and bit 1 for fullUrl; a bit that is still set tells the
        // defaults constructor to use the declared default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // replaces the default, which a missing key does not.
                    resolution = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    fullUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 cleared, meaning both keys were present; with only
        // fullUrl present the mask is 0xfffffffd, and the else branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            EquipmentCategories.Data.Equipment.Image.Resolution(
                resolution = resolution,
                fullUrl = fullUrl
            )
        } else {
            val localConstructor: Constructor<EquipmentCategories.Data.Equipment.Image.Resolution> =
                this.constructorRef ?: EquipmentCategories.Data.Equipment.Image.Resolution::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that separates the synthetic defaults
            // constructor from the primary one.
            localConstructor.newInstance(resolution, fullUrl, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EquipmentCategories.Data.Equipment.Image.Resolution?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resolution")
        nullableStringAdapter.toJson(writer, value_.resolution)
        writer.name("fullUrl")
        nullableStringAdapter.toJson(writer, value_.fullUrl)
        writer.endObject()
    }
}
