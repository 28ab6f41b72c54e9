/*
 * Converts an EquipmentCategories to and from JSON with Moshi, and hands the data object to the
 * Data adapter taken from the same Moshi instance. fromJson records in a bitmask which of the two
 * keys it saw. When both appear it calls the constructor directly; otherwise it calls the Kotlin
 * default-arguments constructor through reflection, so absent keys take their declared defaults.
 * toJson writes both keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EquipmentCategoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EquipmentCategories>() {

    /**
     * The order here fixes the selectName results: 0 for statusCode and 1 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "statusCode")

    private val nullableDataAdapter: JsonAdapter<EquipmentCategories.Data?> =
        moshi.adapter(EquipmentCategories.Data::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<EquipmentCategories>? = null

    override fun fromJson(reader: JsonReader): EquipmentCategories {
        var statusCode: Int? = 0
        var data: EquipmentCategories.Data? = null

        // All bits start set, and each key that is read clears its bit, so a bit still set means
        // that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so the loop stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
// a JSON null is rejected for this non-null property
                    statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusCode",
                        "statusCode",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }

        reader.endObject()
        // 3.inv() is -4, with both low bits clear. For example, {"statusCode":200} leaves mask0 at
        // -2 with bit 1 still set, so the reflective path runs and data takes its default null.
        if (mask0 == 3.inv()) {
            return EquipmentCategories(
                statusCode = statusCode!!,
                data = data
            )
        }
        var constructorRef: Constructor<EquipmentCategories>? = this.constructorRef
        if (constructorRef == null) {
            constructorRef = EquipmentCategories::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                EquipmentCategories.Data::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }
        // For any bit still set, the constructor ignores the local passed in and uses the declared
        // default, so a statusCode absent from the JSON becomes 0.
        return constructorRef!!.newInstance(statusCode, data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: EquipmentCategories?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        intAdapter.toJson(writer, value.statusCode)

        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)

        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EquipmentCategories").append(')')
    }
}
