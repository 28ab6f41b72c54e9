/*
 * Converts ContentAggregationsEntitySessionSeries objects to and from JSON objects through Moshi.
 * Each value type has one delegate adapter, shared by all properties of that type. fromJson walks
 * the object key by key, matches each name against the options table, decodes the value with the
 * matching delegate, and records in two bit masks which of the 45 properties appeared. When all of
 * them appear it calls the primary constructor; otherwise it calls the Kotlin default-arguments
 * constructor, found once by reflection and cached, so absent properties take their declared
 * defaults. toJson writes every property back under the same names in the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are resolved from the given Moshi once, at construction, and reused for every
 * call; apart from the cached constructor the instance keeps no state between calls.
 */
class ContentAggregationsEntitySessionSeriesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentAggregationsEntitySessionSeries>() {
  /**
   * The position of each name here is the index selectName returns, and that index picks both the
   * branch in fromJson and the mask bit. Inserting or reordering a name shifts every later branch,
   * so the table and the branches must change together. Names must match JSON keys exactly,
   * including case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "channelId",
    "title",
    "name",
    "description",
    "images",
    "photo",
    "categoriesId",
    "tag",
    "tags",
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
    "entityType",
    "automaticStreaming",
    "physicalActivityId",
    "statusStreaming",
    "isRecordedVideo",
    "raceId",
    "plannedStart",
    "plannedEnd",
    "bookedCount",
    "userBookingDetails",
    "contentsId",
    "videoPreview",
    "subTitle",
    "image",
    "contentsLanguage",
    "categoryIds",
    "trainerUserIds"
  )

  /**
   * Shared by every String? property; the trailing name only labels the delegate in error
   * messages, not the property it is used for.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Used for images, photo and image; it may return null for a JSON null, which fromJson turns
   * into an error instead of storing it.
   */
  private val listOfImageItemAdapter: JsonAdapter<List<ImageItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java), emptySet(),
      "images")

  /**
   * Shared by categoriesId, tag, tags, contentsId, categoryIds and trainerUserIds, all of which
   * reject a JSON null in fromJson.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categoriesId")

  /**
   * Boxed Boolean so that a JSON null decodes to null; used for obscenity, isVisible,
   * automaticStreaming and isRecordedVideo.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "obscenity")

  /**
   * Boxed Int for duration, totalUsages, totalUsers, ratedBy and bookedCount; a JSON number that
   * is not an Int fails inside the delegate with a JsonDataException.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "duration")

  /**
   * Boxed Float, used only for avgRating.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "avgRating")

  /**
   * Hands the nested userBookingDetails object to whatever adapter Moshi has registered for
   * UserBookingDetails.
   */
  private val nullableUserBookingDetailsAdapter: JsonAdapter<UserBookingDetails?> =
      moshi.adapter(UserBookingDetails::class.java, emptySet(), "userBookingDetails")

  @Volatile
  private var constructorRef: Constructor<ContentAggregationsEntitySessionSeries>? = null

  /**
   * Produces the text GeneratedJsonAdapter(ContentAggregationsEntitySessionSeries); 60 is only the
   * builder's initial capacity.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(")
      append("ContentAggregationsEntitySessionSeries")
      append(')')
    }

  /**
   * Requires the reader to be positioned at the start of a JSON object and leaves it just past the
   * matching end. A key that appears twice keeps its last value, since each branch overwrites its
   * local and clearing a bit twice changes nothing.
   */
  override fun fromJson(reader: JsonReader): ContentAggregationsEntitySessionSeries {
    // The locals start as null, so a null by itself cannot tell an absent key from an explicit
    // JSON null; the masks below carry that difference.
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
    var subTitle: String? = null
    var image: List<ImageItem>? = null
    var contentsLanguage: String? = null
    var categoryIds: List<String>? = null
    var trainerUserIds: List<String>? = null
    // One cleared bit per property read from the JSON; set bits select the constructor default
    var mask0 = -1
    // Covers properties 32 to 44 in bits 0 to 12; its upper 19 bits are never cleared and stay
    // set.
    var mask1 = -1
    reader.beginObject()
    // hasNext turns false at the closing brace, which ends the loop while the reader is still
    // inside the object until endObject.
    while (reader.hasNext()) {
      // selectName consumes a matching name and returns its index in options. For an unknown name
      // it returns -1 without consuming it, which is why the -1 branch must skip the name itself.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 (0xffffffff) into 0xfffffffe, which marks id as present even
          // when its value was JSON null.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          channelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // A JSON null here raises a JsonDataException naming the property and reader path rather
          // than being stored, so images can be omitted but not null.
          images = listOfImageItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          photo = listOfImageItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photo",
              "photo", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          categoriesId = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categoriesId", "categoriesId", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          tag = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
              reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
              "tags", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          physicalActivity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          playlist = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          video = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          trainerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          obscenity = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          // duration accepts JSON null and keeps it, while still clearing the bit so the
          // constructor does not substitute a default.
          duration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          isVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          originalEventId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          startTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          onAirEndTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          totalUsages = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          totalUsers = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          avgRating = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          ratedBy = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          liveFrom = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          entityType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          automaticStreaming = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          physicalActivityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        31 -> {
          statusStreaming = nullableStringAdapter.fromJson(reader)
          // 1 shl 31 is the sign bit, so this clears the last of the 32 bits; once all 32 of these
          // properties have been read, mask0 is exactly 0.
          mask0 = mask0 and (1 shl 31).inv()
        }
        32 -> {
          isRecordedVideo = nullableBooleanAdapter.fromJson(reader)
          // From index 32 on, bits spill into mask1 at bit number index minus 32, so
          // isRecordedVideo uses bit 0 and trainerUserIds, at index 44, uses bit 12.
          mask1 = mask1 and (1 shl 0).inv()
        }
        33 -> {
          raceId = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 1).inv()
        }
        34 -> {
          plannedStart = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 2).inv()
        }
        35 -> {
          plannedEnd = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        36 -> {
          bookedCount = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        37 -> {
          // A JSON null for userBookingDetails is stored as null rather than rejected, unlike the
          // list properties.
          userBookingDetails = nullableUserBookingDetailsAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 5).inv()
        }
        38 -> {
          // Same null rule as the other list properties: contentsId must be an array when present,
          // but may be omitted entirely and then takes its default.
          contentsId = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contentsId", "contentsId", reader)
          mask1 = mask1 and (1 shl 6).inv()
        }
        39 -> {
          videoPreview = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 7).inv()
        }
        40 -> {
          subTitle = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 8).inv()
        }
        41 -> {
          image = listOfImageItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
              "image", reader)
          mask1 = mask1 and (1 shl 9).inv()
        }
        42 -> {
          contentsLanguage = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 10).inv()
        }
        43 -> {
          categoryIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categoryIds", "categoryIds", reader)
          mask1 = mask1 and (1 shl 11).inv()
        }
        44 -> {
          trainerUserIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("trainerUserIds", "trainerUserIds", reader)
          mask1 = mask1 and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so unknown
          // keys of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader stands after this object for the caller.
    reader.endObject()
    // 0xffffe000 is mask1 with bits 0 to 12 cleared and the 19 unused upper bits still set. For
    // example, a payload lacking only id leaves mask0 equal to 1 and takes the else branch; one
    // lacking only trainerUserIds leaves mask1 equal to 0xfffff000 and also takes it. The list
    // casts inside only drop nullability: each list branch either stored a non-null value or
    // threw, and a cleared bit shows that its branch ran.
    if (mask0 == 0x0 && mask1 == 0xffffe000.toInt()) {
      // Every property was present, so the primary constructor can be called directly
      return ContentAggregationsEntitySessionSeries(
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
          trainerUserIds = trainerUserIds as List<String>
          )
    } else {
      // Some properties are missing: use the synthetic constructor that fills in the defaults
      val localConstructor: Constructor<ContentAggregationsEntitySessionSeries> =
          this.constructorRef ?: ContentAggregationsEntitySessionSeries::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          List::class.java,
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
          String::class.java,
          Boolean::class.javaObjectType,
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          UserBookingDetails::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          String::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Passes the 45 values in declaration order, then mask0 and mask1, then null for the marker.
      // A set bit makes the constructor ignore the passed value, usually null, and evaluate that
      // parameter's default instead. Argument order and count must match the parameter types given
      // to getDeclaredConstructor above, or the call fails at run time; an exception thrown while
      // building the object arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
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
          mask0,
          mask1,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  /**
   * Writes a single JSON object with all 45 names in the same order as options; masks play no part
   * here, so defaulted values are written like any others.
   */
  override fun toJson(writer: JsonWriter, value: ContentAggregationsEntitySessionSeries?) {
    // A plain adapter rejects a null root; a caller that must write null has to use nullSafe() on
    // this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // With Moshi's default writer settings, a null value is dropped together with its pending
    // name, so null properties vanish from the output unless serializeNulls is enabled on the
    // writer.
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
    // Each list element goes through the adapter Moshi resolved for ImageItem when the list
    // delegate was created.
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
    // The nested object's layout is decided entirely by the UserBookingDetails delegate.
    nullableUserBookingDetailsAdapter.toJson(writer, value.userBookingDetails)
    writer.name("contentsId")
    listOfStringAdapter.toJson(writer, value.contentsId)
    writer.name("videoPreview")
    nullableStringAdapter.toJson(writer, value.videoPreview)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value.subTitle)
    writer.name("image")
    listOfImageItemAdapter.toJson(writer, value.image)
    writer.name("contentsLanguage")
    nullableStringAdapter.toJson(writer, value.contentsLanguage)
    writer.name("categoryIds")
    listOfStringAdapter.toJson(writer, value.categoryIds)
    writer.name("trainerUserIds")
    listOfStringAdapter.toJson(writer, value.trainerUserIds)
    // Closes the object opened by beginObject, leaving the writer after this value, ready for
    // whatever the caller writes next.
    writer.endObject()
  }
}
