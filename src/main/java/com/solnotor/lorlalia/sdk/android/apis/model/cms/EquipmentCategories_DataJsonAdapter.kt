/*
 * Reads and writes the data object, whose only key is equipments, and hands each list element to
 * the Equipment adapter obtained from Moshi. Parsing tracks in a one-bit mask whether the key
 * appeared, and builds the object directly when it did. When it did not, the cached
 * default-arguments constructor is invoked, so equipments becomes the empty default list.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EquipmentCategories_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EquipmentCategories.Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("equipments")

    /**
     * Built from a parameterized List<Equipment> type, so Moshi returns a list adapter that reads
     * each element with the Equipment adapter.
     */
    private val listOfEquipmentAdapter:
            JsonAdapter<List<EquipmentCategories.Data.Equipment>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EquipmentCategories.Data.Equipment::class.java
            ),
            emptySet(),
            "equipments"
        )

    @Volatile
    private var constructorRef: Constructor<EquipmentCategories.Data>? = null

    override fun fromJson(reader: JsonReader): EquipmentCategories.Data {
        var equipments: List<EquipmentCategories.Data.Equipment>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
// a JSON null is rejected for this non-null property
                    equipments = listOfEquipmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "equipments",
                        "equipments",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
            }
        }

        reader.endObject()
        // 1.inv() is -2. For {} the mask stays -1, and the reflective constructor receives it as
        // the signal to substitute listOf().
        if (mask0 == 1.inv()) {
            return EquipmentCategories.Data(
                equipments = equipments!!
            )
        }
        var constructorRef: Constructor<EquipmentCategories.Data>? = this.constructorRef
        if (constructorRef == null) {
            constructorRef = EquipmentCategories.Data::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }
        // The trailing null fills the marker parameter, which only serves to distinguish this
        // constructor's signature.
        return constructorRef!!.newInstance(equipments, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: EquipmentCategories.Data?) {
        // Null input throws rather than writing JSON null; callers that need that behaviour should
        // use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("equipments")
        listOfEquipmentAdapter.toJson(writer, value.equipments)

        writer.endObject()
    }

    /**
     * The capacity of 46 equals the length of the built text: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("EquipmentCategories.Data").append(')')
    }
}
