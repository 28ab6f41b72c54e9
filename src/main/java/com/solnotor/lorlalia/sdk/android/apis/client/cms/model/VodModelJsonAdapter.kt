/*
 * Converts VodModel objects to and from JSON through Moshi. Each property's value is handed to one
 * of several typed adapters, which are obtained from the Moshi instance when this adapter is
 * built. Reading matches each key against a fixed list of 33 names, stores the decoded value in a
 * local, and clears that key's bit in one of two Int masks; unknown keys are skipped. When all 33
 * keys were seen, it calls the VodModel constructor directly. Otherwise it calls, by reflection,
 * the Kotlin constructor that takes the masks, so absent properties keep their declared defaults.
 * Writing emits the same 33 names in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The instance holds only delegate adapters and one cached constructor, so a single adapter can
 * serve many reads and writes. The Moshi instance must be able to supply adapters for lists of
 * ImageItem and VideoFile, or building this adapter throws.
 */
class VodModelJsonAdapter(moshi: Moshi) : JsonAdapter<VodModel>() {
    /**
     * Holds the mask-taking constructor once the first read with a missing key has looked it up,
     * and is null until then. Volatile makes a constructor stored by one thread visible to others.
     * Two threads doing their first lookup at the same moment may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VodModel>? = null

    /**
     * The position of each name is both the index selectName returns and the bit number used in
     * fromJson. Positions 0 to 31 map to bits of mask0, and position 32 (includedInSession) maps
     * to bit 0 of mask1. Reordering this list without changing the when branches and shifts would
     * store values in the wrong locals. Matching is exact, so a key with different capitalization
     * counts as unknown.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "description",
            "channelId",
            "images",
            "categoriesId",
            "tag",
            "physicalActivity",
            "date",
            "timezone",
            "playlist",
            "video",
            "trainerId",
            "obscenity",
            "duration",
            "isVisible",
            "originalEventId",
            "startTimestamp",
            "onAirEndTimestamp",
            "totalUsages",
            "totalUsers",
            "avgRating",
            "ratedBy",
            "liveFrom",
            "language",
            "supportedLanguages",
            "entityType",
            "videoFiles",
            "availableOnEquipments",
            "subTitle",
            "timeLineId",
            "positionInSession",
            "includedInSession"
        )

    /**
     * One adapter serves every String? property; the "id" argument is only the name Moshi reports
     * if it cannot supply this adapter.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * Declared as a non-null list type; the read of images below turns a JSON null from this
     * adapter into an error instead of storing it.
     */
    private val listOfImageItemAdapter =
        moshi.adapter<List<ImageItem>>(
            Types.newParameterizedType(
                List::class.java,
                ImageItem::class.java
            ),
            emptySet(),
            "images"
        )

    /**
     * Shared by categoriesId, tag and supportedLanguages, so all three reject a JSON null in the
     * same way.
     */
    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "categoriesId"
        )

    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null yields null instead of
     * failing as the primitive adapter would. Shared by obscenity and isVisible.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "obscenity")

    /**
     * Boxed Integer for the same reason; shared by duration, totalUsages, totalUsers, ratedBy and
     * positionInSession.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "duration")

    private val nullableFloatAdapter =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "avgRating")

    private val listOfVideoFileAdapter =
        moshi.adapter<List<VideoFile>>(
            Types.newParameterizedType(
                List::class.java,
                VideoFile::class.java
            ),
            emptySet(),
            "videoFiles"
        )

    /**
     * Elements use the boxed Integer type because a generic List cannot hold JVM primitives.
     */
    private val listOfIntAdapter =
        moshi.adapter<List<Int>>(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ),
            emptySet(),
            "availableOnEquipments"
        )

    /**
     * String keys and String values; used only for subTitle.
     */
    private val mapOfStringStringAdapter =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "subTitle"
        )

    /**
     * Reads one JSON object, consuming everything from its opening brace to its closing brace.
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. A JSON null
     * for any list or map property throws. The reflective path can also throw if VodModel's
     * constructor does not match the parameter types looked up below.
     */
    override fun fromJson(reader: JsonReader): VodModel {
        // Bits cleared for every field read; bits still set mark fields that take their defaults
        var mask0 = -1
        // mask1 carries only the 33rd bit, and its other 31 bits stay set. That is why a complete
        // read leaves it at -2 rather than 0.
        var mask1 = -1
        // Every local starts as null, so an absent key and an explicit JSON null hold the same
        // value here; only the mask bits tell them apart.
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var channelId: String? = null
        var images: List<ImageItem>? = null
        var categoriesId: List<String>? = null
        var tag: List<String>? = null
        var physicalActivity: String? = null
        var date: String? = null
        var timezone: String? = null
        var playlist: String? = null
        var video: String? = null
        var trainerId: String? = null
        var obscenity: Boolean? = null
        var duration: Int? = null
        var isVisible: Boolean? = null
        var originalEventId: String? = null
        var startTimestamp: String? = null
        var onAirEndTimestamp: String? = null
        var totalUsages: Int? = null
        var totalUsers: Int? = null
        var avgRating: Float? = null
        var ratedBy: Int? = null
        var liveFrom: String? = null
        var language: String? = null
        var supportedLanguages: List<String>? = null
        var entityType: String? = null
        var videoFiles: List<VideoFile>? = null
        var availableOnEquipments: List<Int>? = null
        var subTitle: Map<String, String>? = null
        var timeLineId: String? = null
        var positionInSession: Int? = null
        var includedInSession: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For nullable properties, a JSON null is stored as null and still clears the bit,
                // so an explicit null replaces any default instead of falling back to it.
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                // A JSON null here throws a JsonDataException naming the property and the reader
                // path. As a result, images is non-null whenever bit 4 is clear, and the same
                // holds for the other list and map branches.
                4 -> {
                    images = listOfImageItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("images", "images", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    categoriesId = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoriesId", "categoriesId", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    tag = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tag", "tag", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    physicalActivity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    playlist = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    video = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    trainerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    obscenity = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    isVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    originalEventId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    startTimestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    onAirEndTimestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    totalUsages = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    totalUsers = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    avgRating = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    ratedBy = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    liveFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    supportedLanguages = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "supportedLanguages",
                            "supportedLanguages",
                            reader
                        )
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    entityType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    videoFiles = listOfVideoFileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoFiles", "videoFiles", reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    availableOnEquipments = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "availableOnEquipments",
                            "availableOnEquipments",
                            reader
                        )
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    // An empty JSON object gives an empty map and clears bit 29; only a JSON null
                    // is rejected.
                    subTitle = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    timeLineId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    positionInSession = nullableIntAdapter.fromJson(reader)
                    // 1 shl 31 is Int.MIN_VALUE, so its inverse 0x7FFFFFFF clears only the sign
                    // bit. For example, a payload holding only this key leaves mask0 at
                    // 0x7FFFFFFF.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                // The 33rd name has no room in mask0, so it clears bit 0 of mask1 instead: -1 and
                // 0xFFFFFFFE gives -2.
                32 -> {
                    includedInSession = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 0).inv()
                }
            }
        }
        // The closing brace is consumed before the model is built, so the caller's reader is left
        // just after this object.
        reader.endObject()
        // mask0 == 0 means keys 0 to 31 were all read, and mask1 == -2 means includedInSession was
        // read too. Only then is every non-null list and map known to be set, which lets the casts
        // below succeed. Example: a payload without "tag" leaves bit 6 set, so mask0 is 64 and the
        // read falls through to the reflective path.
        if (mask0 == 0 && mask1 == -2) {
            return VodModel(
                id = id,
                title = title,
                description = description,
                channelId = channelId,
                images = images as List<ImageItem>,
                categoriesId = categoriesId as List<String>,
                tag = tag as List<String>,
                physicalActivity = physicalActivity,
                date = date,
                timezone = timezone,
                playlist = playlist,
                video = video,
                trainerId = trainerId,
                obscenity = obscenity,
                duration = duration,
                isVisible = isVisible,
                originalEventId = originalEventId,
                startTimestamp = startTimestamp,
                onAirEndTimestamp = onAirEndTimestamp,
                totalUsages = totalUsages,
                totalUsers = totalUsers,
                avgRating = avgRating,
                ratedBy = ratedBy,
                liveFrom = liveFrom,
                language = language,
                supportedLanguages = supportedLanguages as List<String>,
                entityType = entityType,
                videoFiles = videoFiles as List<VideoFile>,
                availableOnEquipments = availableOnEquipments as List<Int>,
                subTitle = subTitle as Map<String, String>,
                timeLineId = timeLineId,
                positionInSession = positionInSession,
                includedInSession = includedInSession
            )
        }
        // Missing fields: go through the synthetic constructor so the defaults apply
        val localConstructor: Constructor<VodModel> = this.constructorRef
            ?: VodModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Map::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments must follow the looked-up parameter order: the 33 values, then mask0 and
        // mask1, then null for the marker. A set bit tells the constructor to replace that
        // parameter with its declared default. Unread list and map locals are still null here, so
        // each of those properties needs a default in VodModel. Exceptions thrown inside the
        // constructor surface wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            id,
            title,
            description,
            channelId,
            images,
            categoriesId,
            tag,
            physicalActivity,
            date,
            timezone,
            playlist,
            video,
            trainerId,
            obscenity,
            duration,
            isVisible,
            originalEventId,
            startTimestamp,
            onAirEndTimestamp,
            totalUsages,
            totalUsers,
            avgRating,
            ratedBy,
            liveFrom,
            language,
            supportedLanguages,
            entityType,
            videoFiles,
            availableOnEquipments,
            subTitle,
            timeLineId,
            positionInSession,
            includedInSession,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes all 33 names in options order, each through the same typed adapter used for reading.
     * Null property values go through the writer's null handling. With Moshi's default of not
     * serializing nulls, a null value drops its name from the output. Reading that output back
     * then takes the reflective default path.
     */
    override fun toJson(writer: JsonWriter, model: VodModel?) {
        // A null model is rejected rather than written as JSON null; wrapping this adapter with
        // Moshi's nullSafe() handles null before it reaches this method.
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, model.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, model.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, model.description)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, model.channelId)
        writer.name("images")
        listOfImageItemAdapter.toJson(writer, model.images)
        writer.name("categoriesId")
        listOfStringAdapter.toJson(writer, model.categoriesId)
        writer.name("tag")
        listOfStringAdapter.toJson(writer, model.tag)
        writer.name("physicalActivity")
        nullableStringAdapter.toJson(writer, model.physicalActivity)
        writer.name("date")
        nullableStringAdapter.toJson(writer, model.date)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, model.timezone)
        writer.name("playlist")
        nullableStringAdapter.toJson(writer, model.playlist)
        writer.name("video")
        nullableStringAdapter.toJson(writer, model.video)
        writer.name("trainerId")
        nullableStringAdapter.toJson(writer, model.trainerId)
        writer.name("obscenity")
        nullableBooleanAdapter.toJson(writer, model.obscenity)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, model.duration)
        writer.name("isVisible")
        nullableBooleanAdapter.toJson(writer, model.isVisible)
        writer.name("originalEventId")
        nullableStringAdapter.toJson(writer, model.originalEventId)
        writer.name("startTimestamp")
        nullableStringAdapter.toJson(writer, model.startTimestamp)
        writer.name("onAirEndTimestamp")
        nullableStringAdapter.toJson(writer, model.onAirEndTimestamp)
        writer.name("totalUsages")
        nullableIntAdapter.toJson(writer, model.totalUsages)
        writer.name("totalUsers")
        nullableIntAdapter.toJson(writer, model.totalUsers)
        writer.name("avgRating")
        nullableFloatAdapter.toJson(writer, model.avgRating)
        writer.name("ratedBy")
        nullableIntAdapter.toJson(writer, model.ratedBy)
        writer.name("liveFrom")
        nullableStringAdapter.toJson(writer, model.liveFrom)
        writer.name("language")
        nullableStringAdapter.toJson(writer, model.language)
        writer.name("supportedLanguages")
        listOfStringAdapter.toJson(writer, model.supportedLanguages)
        writer.name("entityType")
        nullableStringAdapter.toJson(writer, model.entityType)
        writer.name("videoFiles")
        listOfVideoFileAdapter.toJson(writer, model.videoFiles)
        writer.name("availableOnEquipments")
        listOfIntAdapter.toJson(writer, model.availableOnEquipments)
        writer.name("subTitle")
        mapOfStringStringAdapter.toJson(writer, model.subTitle)
        writer.name("timeLineId")
        nullableStringAdapter.toJson(writer, model.timeLineId)
        writer.name("positionInSession")
        nullableIntAdapter.toJson(writer, model.positionInSession)
        writer.name("includedInSession")
        nullableStringAdapter.toJson(writer, model.includedInSession)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target class. The capacity 30 matches the result's length
     * exactly: 21 characters for the prefix, 8 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("VodModel")
            .append(')').toString()
    }
}
