/*
 * Reads and writes CardioLogbookItemModel as a JSON object through Moshi, using five sub-adapters
 * created once from the Moshi instance. fromJson walks the object's names in whatever order they
 * arrive and keeps each decoded value in a local. It records in mask0 which of the fifteen keys
 * were present. If all were present, it calls the model's constructor directly; otherwise it
 * invokes the defaults-filling constructor, looked up on first need and kept in constructorRef.
 * toJson emits the same fifteen keys, with properties under "data".
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.util.Date

class CardioLogbookItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<CardioLogbookItemModel>() {
    /**
     * Each name's index is the selectName result handled in fromJson and also picks its mask bit.
     * The order differs from the detail adapter's list, so indexes are not interchangeable between
     * the two.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardioLogId", "analyticsId", "favorite", "name",
        "picture", "polyline", "date", "target", "idCr",
        "position", "equipmentCode", "equipmentName", "equipmentType", "trackerType", "data",
    )

    /**
     * Serves all nine String properties, from cardioLogId and analyticsId through trackerType, not
     * only the labelled one.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "cardioLogId")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "favorite")
    private val dateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, setOf(), "date")
    /**
     * Shared by idCr, position and equipmentCode; the boxed Int type lets null values through.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, setOf(), "idCr")
    /**
     * A parameterized List type keeps LogbookPropertyModel as the element type for the "data"
     * array.
     */
    private val propertiesAdapter: JsonAdapter<List<LogbookPropertyModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LogbookPropertyModel::class.java
            ), setOf(), "properties"
        )

    /**
     * Set only by fromJson's defaults path. Racing first calls may each look it up; the
     * constructors found are equal, so the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<CardioLogbookItemModel>? = null

    override fun fromJson(reader: JsonReader): CardioLogbookItemModel {
        var cardioLogId: String? = null
        var analyticsId: String? = null
        var favorite: Boolean? = null
        var name: String? = null
        var picture: String? = null
        var polyline: String? = null
        var date: Date? = null
        var target: String? = null
        var idCr: Int? = null
        var position: Int? = null
        var equipmentCode: Int? = null
        var equipmentName: String? = null
        var equipmentType: String? = null
        var trackerType: String? = null
        var properties: List<LogbookPropertyModel>? = null
        // A set bit marks a parameter not read from the JSON, left to its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are both consumed; skipping only the name
                    // would leave the value unread for the next selectName.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cardioLogId =
                        stringAdapter.fromJson(reader)
                    // Cleared on presence alone, so a key sent with JSON null counts as read and
                    // its null is passed on.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    analyticsId =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    favorite =
                        booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    name =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    picture =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    polyline =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    date =
                        dateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    target =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    idCr =
                        intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    position =
                        intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    equipmentCode =
                        intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    equipmentName =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    equipmentType =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    trackerType =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    properties =
                        propertiesAdapter.fromJson(reader)
                    // 0x4000 is 1 shl 14, the highest of the fifteen bits, one per option index.
                    mask0 = mask0 and 0x4000.inv()
                }

            }
        }
        reader.endObject()
        // Example: every key except "data" present leaves mask0 as -1 with bits 0 to 13 cleared.
        // Bit 14 is still set, so the result differs from the inverse of 0x7fff, and the defaults
        // path fills properties.
        if (mask0 == 0x7fff.inv()) {
            return CardioLogbookItemModel(
                cardioLogId, analyticsId, favorite, name, picture, polyline,
                date, target, idCr, position, equipmentCode, equipmentName, equipmentType, trackerType, properties
            )
        } else {
            // Some fields were absent: use the synthetic constructor that fills in defaults.
            var localConstructor: Constructor<CardioLogbookItemModel>? = constructorRef
            // The lookup runs only while nothing is cached. Its parameter list mirrors the model's
            // fifteen properties in declaration order, then a primitive int mask and the marker
            // type.
            if (localConstructor == null) {
                localConstructor =
                    CardioLogbookItemModel::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java,
                        Date::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                    }
            }
            // Arguments: the fifteen values, mask0, then null for the marker. Every parameter of
            // CardioLogbookItemModel defaults to null, so this gives the same property values as
            // the direct call would with the absent ones left null.
            return localConstructor!!.newInstance(
                cardioLogId, analyticsId, favorite, name,
                picture, polyline, date, target, idCr, position, equipmentCode, equipmentName,
                equipmentType, trackerType,
                properties, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardioLogbookItemModel?) {
        // Null input is refused; wrapping the adapter with nullSafe() is the way to write a null
        // model.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen keys are written in a fixed order; null-valued ones appear only if the
        // writer serializes nulls.
        writer.beginObject()
        writer.name("cardioLogId")
        stringAdapter.toJson(writer, value_.cardioLogId)
        writer.name("analyticsId")
        stringAdapter.toJson(writer, value_.analyticsId)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value_.favorite)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.name("polyline")
        stringAdapter.toJson(writer, value_.polyline)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("idCr")
        intAdapter.toJson(writer, value_.idCr)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("equipmentCode")
        intAdapter.toJson(writer, value_.equipmentCode)
        writer.name("equipmentName")
        stringAdapter.toJson(writer, value_.equipmentName)
        writer.name("equipmentType")
        stringAdapter.toJson(writer, value_.equipmentType)
        writer.name("trackerType")
        stringAdapter.toJson(writer, value_.trackerType)
        // Written under "data", matching the key fromJson maps to properties.
        writer.name("data")
        propertiesAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 equals 21 + 22 + 1, the exact length of the result.
        return (StringBuilder(44)
                .append("GeneratedJsonAdapter(")
                .append("CardioLogbookItemModel")
                .append(')')).toString()
    }
}
