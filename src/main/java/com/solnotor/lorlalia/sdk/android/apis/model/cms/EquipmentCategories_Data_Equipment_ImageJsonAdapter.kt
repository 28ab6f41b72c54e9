/*
 * Converts the JSON object for an equipment image to and from
 * EquipmentCategories.Data.Equipment.Image using Moshi; format and baseUrl are optional strings
 * and resolutions is a list that may not be null. While reading, a bit mask records which of the
 * three keys appeared. When all three appeared, the constructor is called directly. Otherwise a
 * defaults constructor, found by reflection and cached, fills in the missing values. Each list
 * element is handled by whatever adapter Moshi supplies for Resolution, and writing emits the
 * three fields in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class EquipmentCategories_Data_Equipment_ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EquipmentCategories.Data.Equipment.Image>() {
    /**
     * The position of each name in this list is what selectName returns, so this order must match
     * the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("format", "baseUrl", "resolutions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "format")

    private val listOfResolutionAdapter: JsonAdapter<List<EquipmentCategories.Data.Equipment.Image.Resolution>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EquipmentCategories.Data.Equipment.Image.Resolution::class.java),
            emptySet(), "resolutions")

    /**
     * Caches the defaults constructor after its first reflective lookup; if two threads race here,
     * they only repeat the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EquipmentCategories.Data.Equipment.Image>? = null

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("EquipmentCategories.Data.Equipment.Image")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): EquipmentCategories.Data.Equipment.Image {
        var format: String? = null
        var baseUrl: String? = null
        var resolutions: List<EquipmentCategories.Data.Equipment.Image.Resolution>? = null
        // All bits start set, which means every parameter is missing; reading a field clears its
        // own bit, so reading only format leaves 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    format = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null for resolutions throws a JsonDataException, while a
                    // missing key leaves the variable null so that the default replaces it.
                    resolutions = listOfResolutionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resolutions", "resolutions", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared, so every field came from the JSON and
        // resolutions has already been checked to be non-null.
        return if (mask0 == 0xfffffff8.toInt()) {
            EquipmentCategories.Data.Equipment.Image(
                    format = format,
                    baseUrl = baseUrl,
                    resolutions = resolutions as List<EquipmentCategories.Data.Equipment.Image.Resolution>
            )
        } else {
            val localConstructor: Constructor<EquipmentCategories.Data.Equipment.Image> =
                    this.constructorRef ?:
                    EquipmentCategories.Data.Equipment.Image::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(format, baseUrl, resolutions, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EquipmentCategories.Data.Equipment.Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("format")
        nullableStringAdapter.toJson(writer, value_.format)
        writer.name("baseUrl")
        nullableStringAdapter.toJson(writer, value_.baseUrl)
        writer.name("resolutions")
        listOfResolutionAdapter.toJson(writer, value_.resolutions)
        writer.endObject()
    }
}
