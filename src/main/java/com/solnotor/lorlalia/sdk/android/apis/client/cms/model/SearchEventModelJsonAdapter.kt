/*
 * Converts SearchEventModel objects to and from JSON objects with Moshi. fromJson walks the
 * object's keys once, matching each against the option table, keeping each value in a local and
 * clearing that field's bit in a mask. Afterwards the mask decides the path: when every key
 * appeared, the plain constructor is called; otherwise a reflective constructor that understands
 * defaults is used. The three list fields reject an explicit JSON null, while every other field
 * accepts it. toJson writes all fourteen keys in a fixed order through the same per-type adapters
 * held in the fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes [SearchEventModel] as JSON.
 */
public class SearchEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchEventModel>() {
    /**
     * Key table for selectName; a key's index here is both its when branch in fromJson and its bit
     * position in mask0, so reordering keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
            "channelId", "timezone", "image", "trainerUserId", "tags", "categoryIds",
            "isParticipant", "liveFrom", "plannedStart", "plannedEnd", "bookedCount",
            "userBookingDetails")

    /**
     * One String adapter is shared by all eight string fields, not only id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val listOfImageItemAdapter: JsonAdapter<List<ImageItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java),
            emptySet(), "image")

    /**
     * Shared by tags and categoryIds; a JSON null list comes back from it as null and is then
     * rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * javaObjectType asks for the boxed Boolean type so a JSON null can be held as null; the Int
     * adapter below uses the boxed type for the same reason.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isParticipant")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "bookedCount")

    private val nullableUserBookingDetailsAdapter: JsonAdapter<UserBookingDetails?> =
            moshi.adapter(UserBookingDetails::class.java, emptySet(), "userBookingDetails")

    /**
     * Holds the reflective constructor after its first lookup so later partial objects skip the
     * search; if two threads race on the first lookup, each may look it up and one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<SearchEventModel>? = null

    /**
     * Capacity 38 fits "GeneratedJsonAdapter(" (21 chars), "SearchEventModel" (16) and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SearchEventModel").append(')') }

    override fun fromJson(reader: JsonReader): SearchEventModel {
        var id: String? = null
        var title: String? = null
        var channelId: String? = null
        var timezone: String? = null
        var image: List<ImageItem>? = null
        var trainerUserId: String? = null
        var tags: List<String>? = null
        var categoryIds: List<String>? = null
        var isParticipant: Boolean? = null
        var liveFrom: String? = null
        var plannedStart: String? = null
        var plannedEnd: String? = null
        var bookedCount: Int? = null
        var userBookingDetails: UserBookingDetails? = null
        // All bits start set; reading the key at option index n clears bit n, so the low 14 bits
        // end up marking which keys were absent. For example, a body with only id and title gives
        // -1 and ~1 and ~2, which is -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options or -1; a repeated key simply
            // overwrites the local, and its bit is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null replaces the declared
                    // default rather than falling back to it; the same holds for every nullable
                    // field below.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    image = listOfImageItemAdapter.fromJson(reader)
                    // Once present, a list must not be null: a JSON null throws JsonDataException
                    // naming the field and the reader path.
                    if (image == null) {
                        throw Util.unexpectedNull("image",
                                "image", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    trainerUserId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags",
                                reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    categoryIds = listOfStringAdapter.fromJson(reader)
                    if (categoryIds == null) {
                        throw Util.unexpectedNull("categoryIds",
                                "categoryIds", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    isParticipant = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    liveFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    plannedStart = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    plannedEnd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    bookedCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    userBookingDetails = nullableUserBookingDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with bits 0 through 13 cleared, which happens only when all 14 keys were
        // read; no defaults are needed then, and the list casts hold because nulls were rejected
        // above.
        if (mask0 == -16384) {
            return SearchEventModel(
                id = id,
                title = title,
                channelId = channelId,
                timezone = timezone,
                image = image as List<ImageItem>,
                trainerUserId = trainerUserId,
                tags = tags as List<String>,
                categoryIds = categoryIds as List<String>,
                isParticipant = isParticipant,
                liveFrom = liveFrom,
                plannedStart = plannedStart,
                plannedEnd = plannedEnd,
                bookedCount = bookedCount,
                userBookingDetails = userBookingDetails
            )
        } else {
            // Otherwise the constructor that accepts defaults is used; its extra Int parameter
            // receives mask0, whose still-set bits mark parameters that take their declared
            // defaults, and the marker parameter gets null. In the -4 example, every field except
            // id and title takes its default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SearchEventModel> =
                this.constructorRef ?: SearchEventModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, List::class.java, List::class.java, Boolean::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType, UserBookingDetails::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order exactly, then mask0 and null fill the
            // mask and marker slots.
            return localConstructor.newInstance(
                id,
                title,
                channelId,
                timezone,
                image,
                trainerUserId,
                tags,
                categoryIds,
                isParticipant,
                liveFrom,
                plannedStart,
                plannedEnd,
                bookedCount,
                userBookingDetails,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchEventModel?) {
        // A null model throws IllegalArgumentException from requireNotNull.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        // Every key is written in option order even when its value is null; Moshi's writer drops
        // null values and their names unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("image")
        listOfImageItemAdapter.toJson(writer, value.image)
        writer.name("trainerUserId")
        nullableStringAdapter.toJson(writer, value.trainerUserId)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("categoryIds")
        listOfStringAdapter.toJson(writer, value.categoryIds)
        writer.name("isParticipant")
        nullableBooleanAdapter.toJson(writer, value.isParticipant)
        writer.name("liveFrom")
        nullableStringAdapter.toJson(writer, value.liveFrom)
        writer.name("plannedStart")
        nullableStringAdapter.toJson(writer, value.plannedStart)
        writer.name("plannedEnd")
        nullableStringAdapter.toJson(writer, value.plannedEnd)
        writer.name("bookedCount")
        nullableIntAdapter.toJson(writer, value.bookedCount)
        writer.name("userBookingDetails")
        nullableUserBookingDetailsAdapter.toJson(writer, value.userBookingDetails)
        writer.endObject()
    }
}
