/*
 * Converts ContentAggregationsEntity objects to and from JSON objects with Moshi, in the shape of
 * a Moshi generated adapter. fromJson matches each key against the options table and hands the
 * value to one of eight child adapters built in the constructor. It also records which of the 46
 * properties were seen in two bit masks. When every property was seen, it calls the primary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor, found by reflection
 * once and cached in constructorRef, so absent properties take their declared defaults. toJson
 * writes every property back under the same key, in the same order as the options table.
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
 * All child adapters are resolved from moshi once, when this adapter is built. A Moshi instance
 * that cannot supply one of them fails here rather than during parsing.
 */
class ContentAggregationsEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentAggregationsEntity>() {
    /**
     * selectName returns a key's position in this list, so the order here fixes the index each
     * when branch handles. It also fixes the bit each property owns: mask0 for indices 0 to 31,
     * and mask1 for 32 to 45, where the bit is the index minus 32. Inserting a name in the middle
     * shifts every later branch and bit. Keys not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "channelId", "title",
            "name", "description", "images", "photo", "categoriesId", "tag", "tags",
            "physicalActivity", "date", "timezone", "playlist", "video", "trainerId", "obscenity",
            "duration", "isVisible", "originalEventId", "startTimestamp", "onAirEndTimestamp",
            "totalUsages", "totalUsers", "avgRating", "ratedBy", "liveFrom", "language",
            "entityType", "automaticStreaming", "physicalActivityId", "statusStreaming",
            "isRecordedVideo", "raceId", "plannedStart", "plannedEnd", "bookedCount",
            "userBookingDetails", "contentsId", "videoPreview", "subTitle", "image",
            "contentsLanguage", "categoryIds", "trainerUserIds", "timeLineId")

    /**
     * Shared by every String? property; the trailing argument only names the first property using
     * it, for messages. Because the value type is nullable, a JSON null is read as null and
     * stored.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Shared by images, photo and image. A JSON null still comes back as null from it, which is
     * why fromJson checks each result and throws.
     */
    private val listOfImageItemAdapter: JsonAdapter<List<ImageItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java),
            emptySet(), "images")

    /**
     * Shared by categoriesId, tag, tags, contentsId, categoryIds and trainerUserIds, each of which
     * rejects an explicit JSON null in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "categoriesId")

    /**
     * javaObjectType requests the boxed java.lang.Boolean rather than the primitive, so a null
     * value can be held as null. The Int and Float adapters below work the same way.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "obscenity")

    /**
     * Shared by duration, totalUsages, totalUsers, ratedBy and bookedCount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "duration")

    /**
     * avgRating is parsed into a 32-bit Float, so JSON numbers with more precision than a float
     * lose digits on read.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "avgRating")

    /**
     * The nested object is read by the adapter Moshi supplies for UserBookingDetails; an explicit
     * null is kept as null.
     */
    private val nullableUserBookingDetailsAdapter: JsonAdapter<UserBookingDetails?> =
            moshi.adapter(UserBookingDetails::class.java, emptySet(), "userBookingDetails")

    /**
     * Reads a JSON object whose values are strings into a Map for subTitle; an explicit null is
     * kept as null.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "subTitle")

    @Volatile
    private var constructorRef: Constructor<ContentAggregationsEntity>? = null

    /**
     * Reads one JSON object. A matched key overwrites its local, so with a duplicate key the last
     * occurrence wins and its mask bit is simply cleared again.
     */
    override fun fromJson(reader: JsonReader): ContentAggregationsEntity {
        // Every local is nullable, even for non-null list properties, because a key may be absent.
        // Nullability is enforced per key in the branches and by the mask check afterwards.
        var id: String? = null
        var channelId: String? = null
        var title: String? = null
        var name: String? = null
        var description: String? = null
        var images: List<ImageItem>? = null
        var photo: List<ImageItem>? = null
        var categoriesId: List<String>? = null
        var tag: List<String>? = null
        var tags: List<String>? = null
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
        var entityType: String? = null
        var automaticStreaming: Boolean? = null
        var physicalActivityId: String? = null
        var statusStreaming: String? = null
        var isRecordedVideo: Boolean? = null
        var raceId: String? = null
        var plannedStart: String? = null
        var plannedEnd: String? = null
        var bookedCount: Int? = null
        var userBookingDetails: UserBookingDetails? = null
        var contentsId: List<String>? = null
        var videoPreview: String? = null
        var subTitle: Map<String, String>? = null
        var image: List<ImageItem>? = null
        var contentsLanguage: String? = null
        var categoryIds: List<String>? = null
        var trainerUserIds: List<String>? = null
        var timeLineId: String? = null
        // Both masks start with every bit set (-1). A bit is cleared when its key is read, even if
        // the value is null, so a bit still set afterwards means the key never appeared and the
        // default must be used. Example: a body with only id and images leaves mask0 = -1 and ~0x1
        // and ~0x20 = 0xFFFFFFDE, while mask1 stays -1.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        // Keys may arrive in any order; the loop ends at the object's closing brace.
        while (reader.hasNext()) {
            // Any result other than -1 is an index into options and needs its own branch here.
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // channelId
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // description
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // images
                    images = listOfImageItemAdapter.fromJson(reader)
                    // images is non-nullable, so an explicit null fails here with a
                    // JsonDataException naming the property and the reader path. An absent key
                    // does not fail; it falls back to the default through the mask. photo,
                    // categoriesId, tag, tags, contentsId, image, categoryIds and trainerUserIds
                    // follow the same rule.
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }

                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // photo
                    photo = listOfImageItemAdapter.fromJson(reader)
                    if (photo == null) {
                        throw Util.unexpectedNull("photo", "photo", reader)
                    }

                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // categoriesId
                    categoriesId = listOfStringAdapter.fromJson(reader)
                    if (categoriesId == null) {
                        throw Util.unexpectedNull("categoriesId", "categoriesId", reader)
                    }

                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // tag
                    tag = listOfStringAdapter.fromJson(reader)
                    if (tag == null) {
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }

                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // tags
                    tags = listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }

                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // physicalActivity
                    physicalActivity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // date
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // timezone
                    timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // playlist
                    playlist = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    // video
                    video = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // trainerId
                    trainerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    // obscenity
                    obscenity = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    // duration
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    // isVisible
                    isVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    // originalEventId
                    originalEventId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    // startTimestamp
                    startTimestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    // onAirEndTimestamp
                    onAirEndTimestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    // totalUsages
                    totalUsages = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    // totalUsers
                    totalUsers = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    // avgRating
                    avgRating = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    // ratedBy
                    ratedBy = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    // liveFrom
                    liveFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    // language
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    // entityType
                    entityType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    // automaticStreaming
                    automaticStreaming = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    // physicalActivityId
                    physicalActivityId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    // statusStreaming
                    statusStreaming = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, and 0x80000000 is not an Int literal in Kotlin.
                    // Writing 0x7fffffff directly gives the same result as 0x80000000.inv().
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    // isRecordedVideo
                    isRecordedVideo = nullableBooleanAdapter.fromJson(reader)
                    // Index 32 starts the second mask at bit 0, because one Int holds only 32
                    // flags. Bit n of mask1 stands for options index 32 + n, up to 0x2000 for
                    // index 45.
                    mask1 = mask1 and 0x1.inv()
                }
                33 -> {
                    // raceId
                    raceId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2.inv()
                }
                34 -> {
                    // plannedStart
                    plannedStart = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x4.inv()
                }
                35 -> {
                    // plannedEnd
                    plannedEnd = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x8.inv()
                }
                36 -> {
                    // bookedCount
                    bookedCount = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x10.inv()
                }
                37 -> {
                    // userBookingDetails
                    userBookingDetails = nullableUserBookingDetailsAdapter.fromJson(reader)
                    mask1 = mask1 and 0x20.inv()
                }
                38 -> {
                    // contentsId
                    contentsId = listOfStringAdapter.fromJson(reader)
                    if (contentsId == null) {
                        throw Util.unexpectedNull("contentsId", "contentsId", reader)
                    }

                    mask1 = mask1 and 0x40.inv()
                }
                39 -> {
                    // videoPreview
                    videoPreview = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x80.inv()
                }
                40 -> {
                    // subTitle
                    subTitle = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x100.inv()
                }
                41 -> {
                    // image
                    image = listOfImageItemAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }

                    mask1 = mask1 and 0x200.inv()
                }
                42 -> {
                    // contentsLanguage
                    contentsLanguage = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x400.inv()
                }
                43 -> {
                    // categoryIds
                    categoryIds = listOfStringAdapter.fromJson(reader)
                    if (categoryIds == null) {
                        throw Util.unexpectedNull("categoryIds", "categoryIds", reader)
                    }

                    mask1 = mask1 and 0x800.inv()
                }
                44 -> {
                    // trainerUserIds
                    trainerUserIds = listOfStringAdapter.fromJson(reader)
                    if (trainerUserIds == null) {
                        throw Util.unexpectedNull("trainerUserIds", "trainerUserIds", reader)
                    }

                    mask1 = mask1 and 0x1000.inv()
                }
                45 -> {
                    // timeLineId
                    timeLineId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // unknown keys are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This fast path is taken only when all 46 keys appeared. Then mask0 has all 32 bits
        // cleared, and mask1 has bits 0 to 13 cleared while bits 14 to 31 stay set, which is
        // 0xFFFFC000, written -0x4000. No defaults are needed, so the primary constructor runs
        // directly.
        if (mask0 == 0 && mask1 == -0x4000) {
            // The list casts cannot fail here: reaching this branch means each list key was
            // present, and the branches above threw on a null value.
            @Suppress("UNCHECKED_CAST")
            return ContentAggregationsEntity(
                id = id,
                channelId = channelId,
                title = title,
                name = name,
                description = description,
                images = images as List<ImageItem>,
                photo = photo as List<ImageItem>,
                categoriesId = categoriesId as List<String>,
                tag = tag as List<String>,
                tags = tags as List<String>,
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
                entityType = entityType,
                automaticStreaming = automaticStreaming,
                physicalActivityId = physicalActivityId,
                statusStreaming = statusStreaming,
                isRecordedVideo = isRecordedVideo,
                raceId = raceId,
                plannedStart = plannedStart,
                plannedEnd = plannedEnd,
                bookedCount = bookedCount,
                userBookingDetails = userBookingDetails,
                contentsId = contentsId as List<String>,
                videoPreview = videoPreview,
                subTitle = subTitle,
                image = image as List<ImageItem>,
                contentsLanguage = contentsLanguage,
                categoryIds = categoryIds as List<String>,
                trainerUserIds = trainerUserIds as List<String>,
                timeLineId = timeLineId
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructorRef = constructorRef
            // The parameter list below must mirror the primary constructor in order and type,
            // followed by the two Int masks and the marker type Kotlin adds to a defaults
            // constructor. If the entity gains, loses or reorders a property, this list, the
            // options table, the mask bits and the newInstance arguments must change together.
            if (localConstructorRef == null) {
                // getDeclaredConstructor throws NoSuchMethodException if no declared constructor
                // has exactly these parameter types.
                localConstructorRef =
                        ContentAggregationsEntity::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, List::class.java, List::class.java, List::class.java,
                        List::class.java, List::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, Int::class.javaObjectType,
                        Boolean::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, Float::class.javaObjectType,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        UserBookingDetails::class.java, List::class.java,
                        String::class.java, Map::class.java, List::class.java, String::class.java,
                        List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Cached so the reflective lookup runs only once per adapter instance.
                this.constructorRef = localConstructorRef
            }
            // The masks are passed as they are. Each set bit tells the Kotlin defaults constructor
            // to ignore the null placeholder in that position and use the property's default. Keys
            // present with a JSON null have a cleared bit, so null is stored even where a default
            // exists. The last argument fills the marker parameter. An exception thrown inside the
            // constructor reaches the caller wrapped in InvocationTargetException.
            return localConstructorRef!!.newInstance(
                id,
                channelId,
                title,
                name,
                description,
                images,
                photo,
                categoriesId,
                tag,
                tags,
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
                entityType,
                automaticStreaming,
                physicalActivityId,
                statusStreaming,
                isRecordedVideo,
                raceId,
                plannedStart,
                plannedEnd,
                bookedCount,
                userBookingDetails,
                contentsId,
                videoPreview,
                subTitle,
                image,
                contentsLanguage,
                categoryIds,
                trainerUserIds,
                timeLineId,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes the properties in the same order as the options table. A null property is written as
     * JSON null only when the writer's serializeNulls is on; otherwise Moshi drops both name and
     * value.
     */
    override fun toJson(writer: JsonWriter, value: ContentAggregationsEntity?) {
        // Callers wanting null output use nullSafe(), which handles null before this method is
        // reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("images")
        listOfImageItemAdapter.toJson(writer, value.images)
        writer.name("photo")
        listOfImageItemAdapter.toJson(writer, value.photo)
        writer.name("categoriesId")
        listOfStringAdapter.toJson(writer, value.categoriesId)
        writer.name("tag")
        listOfStringAdapter.toJson(writer, value.tag)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("physicalActivity")
        nullableStringAdapter.toJson(writer, value.physicalActivity)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("playlist")
        nullableStringAdapter.toJson(writer, value.playlist)
        writer.name("video")
        nullableStringAdapter.toJson(writer, value.video)
        writer.name("trainerId")
        nullableStringAdapter.toJson(writer, value.trainerId)
        writer.name("obscenity")
        nullableBooleanAdapter.toJson(writer, value.obscenity)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("isVisible")
        nullableBooleanAdapter.toJson(writer, value.isVisible)
        writer.name("originalEventId")
        nullableStringAdapter.toJson(writer, value.originalEventId)
        writer.name("startTimestamp")
        nullableStringAdapter.toJson(writer, value.startTimestamp)
        writer.name("onAirEndTimestamp")
        nullableStringAdapter.toJson(writer, value.onAirEndTimestamp)
        writer.name("totalUsages")
        nullableIntAdapter.toJson(writer, value.totalUsages)
        writer.name("totalUsers")
        nullableIntAdapter.toJson(writer, value.totalUsers)
        writer.name("avgRating")
        nullableFloatAdapter.toJson(writer, value.avgRating)
        writer.name("ratedBy")
        nullableIntAdapter.toJson(writer, value.ratedBy)
        writer.name("liveFrom")
        nullableStringAdapter.toJson(writer, value.liveFrom)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("entityType")
        nullableStringAdapter.toJson(writer, value.entityType)
        writer.name("automaticStreaming")
        nullableBooleanAdapter.toJson(writer, value.automaticStreaming)
        writer.name("physicalActivityId")
        nullableStringAdapter.toJson(writer, value.physicalActivityId)
        writer.name("statusStreaming")
        nullableStringAdapter.toJson(writer, value.statusStreaming)
        writer.name("isRecordedVideo")
        nullableBooleanAdapter.toJson(writer, value.isRecordedVideo)
        writer.name("raceId")
        nullableStringAdapter.toJson(writer, value.raceId)
        writer.name("plannedStart")
        nullableStringAdapter.toJson(writer, value.plannedStart)
        writer.name("plannedEnd")
        nullableStringAdapter.toJson(writer, value.plannedEnd)
        writer.name("bookedCount")
        nullableIntAdapter.toJson(writer, value.bookedCount)
        writer.name("userBookingDetails")
        nullableUserBookingDetailsAdapter.toJson(writer, value.userBookingDetails)
        writer.name("contentsId")
        listOfStringAdapter.toJson(writer, value.contentsId)
        writer.name("videoPreview")
        nullableStringAdapter.toJson(writer, value.videoPreview)
        writer.name("subTitle")
        nullableMapOfStringStringAdapter.toJson(writer, value.subTitle)
        writer.name("image")
        listOfImageItemAdapter.toJson(writer, value.image)
        writer.name("contentsLanguage")
        nullableStringAdapter.toJson(writer, value.contentsLanguage)
        writer.name("categoryIds")
        listOfStringAdapter.toJson(writer, value.categoryIds)
        writer.name("trainerUserIds")
        listOfStringAdapter.toJson(writer, value.trainerUserIds)
        writer.name("timeLineId")
        nullableStringAdapter.toJson(writer, value.timeLineId)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 characters for GeneratedJsonAdapter(, 25 for
     * ContentAggregationsEntity and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("ContentAggregationsEntity")
        append(')')
    }
}
