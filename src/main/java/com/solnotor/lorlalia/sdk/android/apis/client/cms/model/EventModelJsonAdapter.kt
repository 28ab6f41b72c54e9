/*
 * Converts EventModel to and from a JSON object with Moshi, handing each property's value to a
 * per-type adapter obtained once from the Moshi instance passed in. fromJson matches keys against
 * a fixed name table and keeps each value in a local. It also records in a bit mask which of the
 * 28 properties appeared, and the mask then decides between calling the EventModel constructor
 * directly and invoking Kotlin's synthetic defaults constructor by reflection. That constructor
 * lookup is cached in constructorRef, the only state kept between calls. toJson writes all 28
 * properties in table order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class EventModelJsonAdapter(moshi: Moshi) : JsonAdapter<EventModel>() {

  /**
   * The position of each name here is the value selectName returns, so it must line up with the
   * when branches in fromJson and with the bit each branch clears: "id" is 0 with bit 0x1, and
   * "m3u8Authenticated" is 27 with bit 0x8000000. Inserting a name in the middle shifts every
   * later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "channelId", "timezone", "image", "playlist", "video", "obscenity", "tags", "isVisible",
      "automaticStreaming", "physicalActivityId", "categoriesId", "statusStreaming", "liveFrom",
      "isRecordedVideo", "language", "entityType", "raceId", "startTimestamp", "plannedStart",
      "plannedEnd", "trainerId", "bookedCount", "userBookingDetails", "availableOnEquipments",
      "m3u8Authenticated")

  /**
   * One instance serves every String? property, for reading and writing alike; the "id" argument
   * names only the first property it was requested for.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The list type is non-null, yet a JSON null still comes back from this adapter as null, which
   * is why the image, tags, categoriesId and availableOnEquipments branches check the result.
   */
  private val listOfImageItemAdapter: JsonAdapter<List<ImageItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java),
      emptySet(), "image")

  /**
   * javaObjectType requests the boxed Boolean, as the bookedCount adapter does for Int, so a JSON
   * null can come back as null instead of being forced into a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "obscenity")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "tags")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bookedCount")

  private val nullableUserBookingDetailsAdapter: JsonAdapter<UserBookingDetails?> =
      moshi.adapter(UserBookingDetails::class.java, emptySet(), "userBookingDetails")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "availableOnEquipments")

  @Volatile
  private var constructorRef: Constructor<EventModel>? = null

  override fun fromJson(reader: JsonReader): EventModel {
    // Every local starts as null, so a key absent from the JSON and a key given as null look the
    // same here; only mask0 tells them apart.
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var channelId: String? = null
    var timezone: String? = null
    var image: List<ImageItem>? = null
    var playlist: String? = null
    var video: String? = null
    var obscenity: Boolean? = null
    var tags: List<String>? = null
    var isVisible: Boolean? = null
    var automaticStreaming: Boolean? = null
    var physicalActivityId: String? = null
    var categoriesId: List<String>? = null
    var statusStreaming: String? = null
    var liveFrom: String? = null
    var isRecordedVideo: Boolean? = null
    var language: String? = null
    var entityType: String? = null
    var raceId: String? = null
    var startTimestamp: String? = null
    var plannedStart: String? = null
    var plannedEnd: String? = null
    var trainerId: String? = null
    var bookedCount: Int? = null
    var userBookingDetails: UserBookingDetails? = null
    var availableOnEquipments: List<Int>? = null
    var m3u8Authenticated: String? = null
    // Starts with all 32 bits set, and each branch clears the bit of its property, so a bit still
    // set means that key never appeared. With 28 properties, bits 28 to 31 are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table; that key
      // is then skipped together with its whole value, nested structures included.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value was JSON null, so an explicit null reaches the
          // constructor as null instead of falling back to the default. A repeated key overwrites
          // the earlier value, and its bit is already clear.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          channelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // A JSON null here throws the exception built by Util.unexpectedNull, naming image,
          // instead of storing null; tags, categoriesId and availableOnEquipments are handled the
          // same way.
          image = listOfImageItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
              "image", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          playlist = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          video = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          obscenity = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          isVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          automaticStreaming = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          physicalActivityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          categoriesId = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoriesId",
              "categoriesId", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          statusStreaming = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          liveFrom = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          isRecordedVideo = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          entityType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          raceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          startTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          plannedStart = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          plannedEnd = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          trainerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          bookedCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          userBookingDetails = nullableUserBookingDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000000.inv()
        }
        26 -> {
          availableOnEquipments = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableOnEquipments", "availableOnEquipments", reader)
          mask0 = mask0 and 0x4000000.inv()
        }
        27 -> {
          m3u8Authenticated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000000.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all 28 low bits leaves only the top four set, which is 0xf0000000, so every key
    // appeared and no defaults are needed. The casts cannot fail then, because each list local was
    // assigned a non-null value or its branch already threw. Example: JSON carrying only id and
    // title leaves mask0 = 0xFFFFFFFC, which takes the reflective branch.
    if (mask0 == 0xf0000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EventModel(
          id = id,
          title = title,
          description = description,
          channelId = channelId,
          timezone = timezone,
          image = image as List<ImageItem>,
          playlist = playlist,
          video = video,
          obscenity = obscenity,
          tags = tags as List<String>,
          isVisible = isVisible,
          automaticStreaming = automaticStreaming,
          physicalActivityId = physicalActivityId,
          categoriesId = categoriesId as List<String>,
          statusStreaming = statusStreaming,
          liveFrom = liveFrom,
          isRecordedVideo = isRecordedVideo,
          language = language,
          entityType = entityType,
          raceId = raceId,
          startTimestamp = startTimestamp,
          plannedStart = plannedStart,
          plannedEnd = plannedEnd,
          trainerId = trainerId,
          bookedCount = bookedCount,
          userBookingDetails = userBookingDetails,
          availableOnEquipments = availableOnEquipments as List<Int>,
          m3u8Authenticated = m3u8Authenticated
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventModel> = this.constructorRef ?:
          EventModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, List::class.java,
              String::class.java, String::class.java, Boolean::class.javaObjectType,
              List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              String::class.java, List::class.java, String::class.java, String::class.java,
              Boolean::class.javaObjectType, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaObjectType, UserBookingDetails::class.java,
              List::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The arguments follow the primary constructor's order, then mask0, whose set bits mark the
      // parameters Kotlin fills with their declared defaults, then null for the marker parameter.
      // The types given to getDeclaredConstructor above must match EventModel exactly or the
      // lookup throws NoSuchMethodException. Any change to EventModel's properties therefore needs
      // matching edits here, in options and in the when.
      return localConstructor.newInstance(
          id,
          title,
          description,
          channelId,
          timezone,
          image,
          playlist,
          video,
          obscenity,
          tags,
          isVisible,
          automaticStreaming,
          physicalActivityId,
          categoriesId,
          statusStreaming,
          liveFrom,
          isRecordedVideo,
          language,
          entityType,
          raceId,
          startTimestamp,
          plannedStart,
          plannedEnd,
          trainerId,
          bookedCount,
          userBookingDetails,
          availableOnEquipments,
          m3u8Authenticated,
          mask0,
          null
      )
    }
  }

  /**
   * A null model throws NullPointerException rather than writing a JSON null; wrapping the adapter
   * with nullSafe() handles null before this method is reached.
   */
  override fun toJson(writer: JsonWriter, model: EventModel?) {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in options order, null ones included; whether a name with a null
    // value actually appears in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, model.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, model.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, model.description)
    writer.name("channelId")
    nullableStringAdapter.toJson(writer, model.channelId)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, model.timezone)
    writer.name("image")
    listOfImageItemAdapter.toJson(writer, model.image)
    writer.name("playlist")
    nullableStringAdapter.toJson(writer, model.playlist)
    writer.name("video")
    nullableStringAdapter.toJson(writer, model.video)
    writer.name("obscenity")
    nullableBooleanAdapter.toJson(writer, model.obscenity)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, model.tags)
    writer.name("isVisible")
    nullableBooleanAdapter.toJson(writer, model.isVisible)
    writer.name("automaticStreaming")
    nullableBooleanAdapter.toJson(writer, model.automaticStreaming)
    writer.name("physicalActivityId")
    nullableStringAdapter.toJson(writer, model.physicalActivityId)
    writer.name("categoriesId")
    listOfStringAdapter.toJson(writer, model.categoriesId)
    writer.name("statusStreaming")
    nullableStringAdapter.toJson(writer, model.statusStreaming)
    writer.name("liveFrom")
    nullableStringAdapter.toJson(writer, model.liveFrom)
    writer.name("isRecordedVideo")
    nullableBooleanAdapter.toJson(writer, model.isRecordedVideo)
    writer.name("language")
    nullableStringAdapter.toJson(writer, model.language)
    writer.name("entityType")
    nullableStringAdapter.toJson(writer, model.entityType)
    writer.name("raceId")
    nullableStringAdapter.toJson(writer, model.raceId)
    writer.name("startTimestamp")
    nullableStringAdapter.toJson(writer, model.startTimestamp)
    writer.name("plannedStart")
    nullableStringAdapter.toJson(writer, model.plannedStart)
    writer.name("plannedEnd")
    nullableStringAdapter.toJson(writer, model.plannedEnd)
    writer.name("trainerId")
    nullableStringAdapter.toJson(writer, model.trainerId)
    writer.name("bookedCount")
    nullableIntAdapter.toJson(writer, model.bookedCount)
    writer.name("userBookingDetails")
    nullableUserBookingDetailsAdapter.toJson(writer, model.userBookingDetails)
    writer.name("availableOnEquipments")
    listOfIntAdapter.toJson(writer, model.availableOnEquipments)
    writer.name("m3u8Authenticated")
    nullableStringAdapter.toJson(writer, model.m3u8Authenticated)
    writer.endObject()
  }

  /**
   * Capacity 32 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 10 for
   * "EventModel" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("EventModel").append(')')
  }
}
