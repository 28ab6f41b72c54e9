/*
 * Converts between JSON objects and CardioLogbookDetailItemModel with Moshi, reading fifteen known
 * keys and skipping any others. fromJson walks the object's names, matches each against options
 * and decodes its value with one of six sub-adapters obtained from the Moshi instance at
 * construction. For each key it reads, it clears one bit of mask0. When every key was seen, it
 * calls the public constructor. Otherwise it calls the defaults-filling constructor, which is
 * found by reflection and cached in constructorRef. toJson writes the fifteen properties back
 * under the same keys, with properties written as "data".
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

class CardioLogbookDetailItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CardioLogbookDetailItemModel>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * and their mask bits depend on this order; index 7, "data", fills properties. Adding or
     * moving a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardioLogId", "favorite", "name", "picture", "date",
        "target", "trackerType", "data", "polyline", "idCr", "position", "equipmentCode",
        "equipmentName", "equipmentType", "analytics",
    )

    /**
     * This one instance decodes and encodes every String property (cardioLogId, name, picture,
     * target, trackerType, polyline, equipmentName, equipmentType), not only the one named in the
     * label.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "cardioLogId")

    /**
     * javaObjectType asks for the boxed Boolean, so a nullable value can be read and written.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "favorite")

    private val dateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, setOf(), "date")

    /**
     * Built as a parameterized List type so the element type LogbookPropertyModel is kept when the
     * "data" array is decoded.
     */
    private val propertiesAdapter: JsonAdapter<List<LogbookPropertyModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LogbookPropertyModel::class.java
            ), setOf(), "properties"
        )

    /**
     * Shared by idCr, position and equipmentCode.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, setOf(), "idCr")
    private val analyticsAdapter: JsonAdapter<AnalyticsModel?> = moshi.adapter(
        AnalyticsModel::class.java,
        setOf(),
        "analytics"
    )

    /**
     * Filled lazily on the first fromJson call that lacks some key. Concurrent first calls may
     * each do the lookup, but every lookup yields an equal constructor, so whichever write lands
     * last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CardioLogbookDetailItemModel>? = null

    override fun fromJson(reader: JsonReader): CardioLogbookDetailItemModel {
        var cardioLogId: String? = null
        var favorite: Boolean? = null
        var name: String? = null
        var picture: String? = null
        var date: Date? = null
        var target: String? = null
        var trackerType: String? = null
        var properties: List<LogbookPropertyModel>? = null
        var polyline: String? = null
        var idCr: Int? = null
        var position: Int? =null
        var equipmentCode: Int? = null
        var equipmentName: String? = null
        var equipmentType: String? = null
        var analytics: AnalyticsModel? = null
        // A set bit marks a parameter not read from the JSON, left to its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their values, whatever their
                    // shape, so the loop can move on to the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cardioLogId = stringAdapter.fromJson(reader)
                    // The bit is cleared whenever the key is present, even if its value is JSON
                    // null, so an explicit null is passed through instead of the default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    favorite = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    picture = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    date = dateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    target = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    trackerType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    properties = propertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    polyline = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    idCr = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    position = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    equipmentCode = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    equipmentName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    equipmentType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    analytics = analyticsAdapter.fromJson(reader)
                    // 0x4000 is 1 shl 14; each branch clears 1 shl its option index, so bits 0 to
                    // 14 track the fifteen keys.
                    mask0 = mask0 and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // The inverse of 0x7fff is what mask0 becomes once all fifteen keys were read. With only
        // cardioLogId and favorite present, mask0 is -1 with bits 0 and 1 cleared (-4). Bits 2 to
        // 14 are still set, so the else path runs.
        if (mask0 == 0x7fff.inv()) {
            return CardioLogbookDetailItemModel(
                cardioLogId, favorite, name, picture,
                date, target, trackerType, properties, polyline, idCr,
                position, equipmentCode, equipmentName, equipmentType,
                analytics
            )
        } else {
            // Some fields were absent: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<CardioLogbookDetailItemModel>? =
                constructorRef
                    ?: CardioLogbookDetailItemModel::class.java.getDeclaredConstructor(
                        String::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, Date::class.java,
                        String::class.java, String::class.java,
                        List::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java,
                        String::class.java, AnalyticsModel::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // The reflected parameter list above must match the model's constructor order exactly,
            // ending with a primitive int for the mask and the marker type. The arguments here
            // follow it: the fifteen values, then mask0, whose set bits select defaults, then null
            // for the marker.
            return localConstructor!!.newInstance(
                cardioLogId, favorite, name, picture,
                date, target, trackerType, properties, polyline, idCr, position, equipmentCode, equipmentName, equipmentType, analytics, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardioLogbookDetailItemModel?) {
        // A null value_ is rejected; callers that must write null wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written in a fixed order whatever its value; whether a null one
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cardioLogId")
        stringAdapter.toJson(writer, value_.cardioLogId)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value_.favorite)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("trackerType")
        stringAdapter.toJson(writer, value_.trackerType)
        // The list goes out under "data", the same key fromJson reads it from.
        writer.name("data")
        propertiesAdapter.toJson(writer, value_.properties)
        writer.name("polyline")
        stringAdapter.toJson(writer, value_.polyline)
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
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 50 is exactly 21 + 28 + 1, the lengths of the three appended pieces.
        return (StringBuilder(50)
                .append("GeneratedJsonAdapter(")
                .append("CardioLogbookDetailItemModel")
                .append(')')).toString()
    }
}
