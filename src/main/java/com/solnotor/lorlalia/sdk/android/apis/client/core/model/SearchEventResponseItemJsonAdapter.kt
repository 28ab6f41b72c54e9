/*
 * Converts SearchEventResponseItem objects to and from JSON with Moshi, mapping each JSON key to a
 * nullable property. The constructor asks Moshi for one delegate adapter per value type and shares
 * it among every property of that type. fromJson matches incoming keys against the options table,
 * hands each value to the matching delegate, then builds the item from local variables. toJson
 * writes the same keys in the same order. The JSON keys "id" and "name" correspond to the Kotlin
 * properties itemId and eventName.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SearchEventResponseItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchEventResponseItem>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so the when
   * branches depend on this order. For example, "id" is index 21 and fills itemId, and "name" is
   * index 30 and fills eventName. If a key is inserted in the middle, every later branch number
   * must shift with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actualizedStartDateTime",
      "assignedTo", "autoLogin", "autoStartEvent", "availablePlaces", "bookingInfo",
      "calendarEventType", "cannotTrack", "chainId", "checkedInOn", "classLevel", "endDate",
      "estimatedCalories", "estimatedMove", "eventTypeId", "extData", "facilityId", "facilityName",
      "hasBeenDone", "hasLayout", "hasPenaltiesOn", "id", "idCr", "instructions", "isInWaitingList",
      "isParticipant", "isSingleOccurrence", "liveEvent", "maxParticipants", "metsPerHour", "name",
      "participants", "partitionDate", "performedActivityId", "physicalActivityProfileId",
      "pictureUrl", "position", "room", "roomId", "skus", "staffId", "staffUserId", "startDate",
      "synchronizationStatus", "tags", "waitingList", "waitingListCounter", "waitingListPosition",
      "numberOfParticipants")

  /**
   * One String adapter serves every string property and also reads values inside nested delegates
   * only through their own adapters. Being nullable, it turns a JSON null into a Kotlin null
   * instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actualizedStartDateTime")

  /**
   * javaObjectType asks for the boxed Boolean so a JSON null can be stored. The primitive type's
   * adapter would reject null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "autoLogin")

  /**
   * This is the boxed Int adapter. Moshi's reader refuses numbers that are not whole or do not fit
   * in an Int. For example, 1.5 or 3000000000 throws a JsonDataException and aborts the whole
   * item.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "availablePlaces")

  private val nullableBookingInfoAdapter: JsonAdapter<SearchEventResponseItem.BookingInfo?> =
      moshi.adapter(SearchEventResponseItem.BookingInfo::class.java, emptySet(), "bookingInfo")

  /**
   * newParameterizedType keeps the String key and value types, so Moshi can check each map entry.
   * A plain Map class would lose them.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "extData")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "metsPerHour")

  /**
   * The participants and waitingList properties both use this single list adapter.
   */
  private val nullableListOfParticipantAdapter: JsonAdapter<List<SearchEventResponseItem.Participant>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchEventResponseItem.Participant::class.java), emptySet(), "participants")

  private val nullableListOfSkuAdapter: JsonAdapter<List<SearchEventResponseItem.Sku>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchEventResponseItem.Sku::class.java), emptySet(), "skus")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  /**
   * Fields missing from the JSON stay null. If a key appears twice, the later value overwrites the
   * earlier one.
   */
  public override fun fromJson(reader: JsonReader): SearchEventResponseItem {
    reader.beginObject()

    // Each local starts as null, so an absent key and an explicit JSON null end up the same in the
    // built item.
    var actualizedStartDateTime: String? = null
    var assignedTo: String? = null
    var autoLogin: Boolean? = null
    var autoStartEvent: Boolean? = null
    var availablePlaces: Int? = null
    var bookingInfo: SearchEventResponseItem.BookingInfo? = null
    var calendarEventType: String? = null
    var cannotTrack: Boolean? = null
    var chainId: String? = null
    var checkedInOn: String? = null
    var classLevel: String? = null
    var endDate: String? = null
    var estimatedCalories: Int? = null
    var estimatedMove: Int? = null
    var eventTypeId: String? = null
    var extData: Map<String, String>? = null
    var facilityId: String? = null
    var facilityName: String? = null
    var hasBeenDone: Boolean? = null
    var hasLayout: Boolean? = null
    var hasPenaltiesOn: Boolean? = null
    var itemId: String? = null
    var idCr: Int? = null
    var instructions: String? = null
    var isInWaitingList: Boolean? = null
    var isParticipant: Boolean? = null
    var isSingleOccurrence: Boolean? = null
    var liveEvent: Boolean? = null
    var maxParticipants: Int? = null
    var metsPerHour: Double? = null
    var eventName: String? = null
    var participants: List<SearchEventResponseItem.Participant>? = null
    var partitionDate: Int? = null
    var performedActivityId: String? = null
    var physicalActivityProfileId: String? = null
    var pictureUrl: String? = null
    var position: Int? = null
    var room: String? = null
    var roomId: String? = null
    var skus: List<SearchEventResponseItem.Sku>? = null
    var staffId: String? = null
    var staffUserId: String? = null
    var startDate: String? = null
    var synchronizationStatus: String? = null
    var tags: List<String>? = null
    var waitingList: List<SearchEventResponseItem.Participant>? = null
    var waitingListCounter: Int? = null
    var waitingListPosition: Int? = null
    var numberOfParticipants: Int? = null
    while (reader.hasNext()) {
      // selectName consumes the key when it is found in options and returns its index. Otherwise
      // it returns -1 and leaves the name unread, which is why the -1 branch skips it.
      when (reader.selectName(options)) {
        0 -> actualizedStartDateTime = nullableStringAdapter.fromJson(reader)
        1 -> assignedTo = nullableStringAdapter.fromJson(reader)
        2 -> autoLogin = nullableBooleanAdapter.fromJson(reader)
        3 -> autoStartEvent = nullableBooleanAdapter.fromJson(reader)
        4 -> availablePlaces = nullableIntAdapter.fromJson(reader)
        5 -> bookingInfo = nullableBookingInfoAdapter.fromJson(reader)
        6 -> calendarEventType = nullableStringAdapter.fromJson(reader)
        7 -> cannotTrack = nullableBooleanAdapter.fromJson(reader)
        8 -> chainId = nullableStringAdapter.fromJson(reader)
        9 -> checkedInOn = nullableStringAdapter.fromJson(reader)
        10 -> classLevel = nullableStringAdapter.fromJson(reader)
        11 -> endDate = nullableStringAdapter.fromJson(reader)
        12 -> estimatedCalories = nullableIntAdapter.fromJson(reader)
        13 -> estimatedMove = nullableIntAdapter.fromJson(reader)
        14 -> eventTypeId = nullableStringAdapter.fromJson(reader)
        15 -> extData = nullableMapOfStringStringAdapter.fromJson(reader)
        16 -> facilityId = nullableStringAdapter.fromJson(reader)
        17 -> facilityName = nullableStringAdapter.fromJson(reader)
        18 -> hasBeenDone = nullableBooleanAdapter.fromJson(reader)
        19 -> hasLayout = nullableBooleanAdapter.fromJson(reader)
        20 -> hasPenaltiesOn = nullableBooleanAdapter.fromJson(reader)
        // The JSON key is "id", but it is stored as itemId.
        21 -> itemId = nullableStringAdapter.fromJson(reader)
        22 -> idCr = nullableIntAdapter.fromJson(reader)
        23 -> instructions = nullableStringAdapter.fromJson(reader)
        24 -> isInWaitingList = nullableBooleanAdapter.fromJson(reader)
        25 -> isParticipant = nullableBooleanAdapter.fromJson(reader)
        26 -> isSingleOccurrence = nullableBooleanAdapter.fromJson(reader)
        27 -> liveEvent = nullableBooleanAdapter.fromJson(reader)
        28 -> maxParticipants = nullableIntAdapter.fromJson(reader)
        29 -> metsPerHour = nullableDoubleAdapter.fromJson(reader)
        // The JSON key is "name", but it is stored as eventName.
        30 -> eventName = nullableStringAdapter.fromJson(reader)
        31 -> participants = nullableListOfParticipantAdapter.fromJson(reader)
        32 -> partitionDate = nullableIntAdapter.fromJson(reader)
        33 -> performedActivityId = nullableStringAdapter.fromJson(reader)
        34 -> physicalActivityProfileId = nullableStringAdapter.fromJson(reader)
        35 -> pictureUrl = nullableStringAdapter.fromJson(reader)
        36 -> position = nullableIntAdapter.fromJson(reader)
        37 -> room = nullableStringAdapter.fromJson(reader)
        38 -> roomId = nullableStringAdapter.fromJson(reader)
        39 -> skus = nullableListOfSkuAdapter.fromJson(reader)
        40 -> staffId = nullableStringAdapter.fromJson(reader)
        41 -> staffUserId = nullableStringAdapter.fromJson(reader)
        42 -> startDate = nullableStringAdapter.fromJson(reader)
        43 -> synchronizationStatus = nullableStringAdapter.fromJson(reader)
        44 -> tags = nullableListOfStringAdapter.fromJson(reader)
        // The participants adapter is used again here, because waiting-list entries have the same
        // Participant shape.
        45 -> waitingList = nullableListOfParticipantAdapter.fromJson(reader)
        46 -> waitingListCounter = nullableIntAdapter.fromJson(reader)
        47 -> waitingListPosition = nullableIntAdapter.fromJson(reader)
        48 -> numberOfParticipants = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped after the name, whether it is a scalar or a whole nested
          // object or array. Without this, the next hasNext would land in the middle of an unread
          // value.
          reader.skipValue()
        }
      }
    }

    // endObject is only valid once hasNext reports no more entries. It moves the reader past the
    // closing brace so an enclosing adapter can continue.
    reader.endObject()
    // The named arguments map each local to its property. A JSON object with no known keys still
    // produces an item, with every property null.
    return SearchEventResponseItem(
        actualizedStartDateTime = actualizedStartDateTime,
        assignedTo = assignedTo,
        autoLogin = autoLogin,
        autoStartEvent = autoStartEvent,
        availablePlaces = availablePlaces,
        bookingInfo = bookingInfo,
        calendarEventType = calendarEventType,
        cannotTrack = cannotTrack,
        chainId = chainId,
        checkedInOn = checkedInOn,
        classLevel = classLevel,
        endDate = endDate,
        estimatedCalories = estimatedCalories,
        estimatedMove = estimatedMove,
        eventTypeId = eventTypeId,
        extData = extData,
        facilityId = facilityId,
        facilityName = facilityName,
        hasBeenDone = hasBeenDone,
        hasLayout = hasLayout,
        hasPenaltiesOn = hasPenaltiesOn,
        itemId = itemId,
        idCr = idCr,
        instructions = instructions,
        isInWaitingList = isInWaitingList,
        isParticipant = isParticipant,
        isSingleOccurrence = isSingleOccurrence,
        liveEvent = liveEvent,
        maxParticipants = maxParticipants,
        metsPerHour = metsPerHour,
        eventName = eventName,
        participants = participants,
        partitionDate = partitionDate,
        performedActivityId = performedActivityId,
        physicalActivityProfileId = physicalActivityProfileId,
        pictureUrl = pictureUrl,
        position = position,
        room = room,
        roomId = roomId,
        skus = skus,
        staffId = staffId,
        staffUserId = staffUserId,
        startDate = startDate,
        synchronizationStatus = synchronizationStatus,
        tags = tags,
        waitingList = waitingList,
        waitingListCounter = waitingListCounter,
        waitingListPosition = waitingListPosition,
        numberOfParticipants = numberOfParticipants
    )
  }

  /**
   * Every property is written under its key, and a null property is passed to its delegate as
   * null. Whether a null pair actually appears in the output depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: SearchEventResponseItem?) {
    // A null item cannot be written as an object. Callers that need to allow null must use the
    // nullSafe wrapper, which handles null before reaching this method.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the same order as the options table, so output from toJson can be
    // read back by fromJson.
    writer.beginObject()
    writer.name("actualizedStartDateTime")
    nullableStringAdapter.toJson(writer, value.actualizedStartDateTime)
    writer.name("assignedTo")
    nullableStringAdapter.toJson(writer, value.assignedTo)
    writer.name("autoLogin")
    nullableBooleanAdapter.toJson(writer, value.autoLogin)
    writer.name("autoStartEvent")
    nullableBooleanAdapter.toJson(writer, value.autoStartEvent)
    writer.name("availablePlaces")
    nullableIntAdapter.toJson(writer, value.availablePlaces)
    writer.name("bookingInfo")
    nullableBookingInfoAdapter.toJson(writer, value.bookingInfo)
    writer.name("calendarEventType")
    nullableStringAdapter.toJson(writer, value.calendarEventType)
    writer.name("cannotTrack")
    nullableBooleanAdapter.toJson(writer, value.cannotTrack)
    writer.name("chainId")
    nullableStringAdapter.toJson(writer, value.chainId)
    writer.name("checkedInOn")
    nullableStringAdapter.toJson(writer, value.checkedInOn)
    writer.name("classLevel")
    nullableStringAdapter.toJson(writer, value.classLevel)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("estimatedCalories")
    nullableIntAdapter.toJson(writer, value.estimatedCalories)
    writer.name("estimatedMove")
    nullableIntAdapter.toJson(writer, value.estimatedMove)
    writer.name("eventTypeId")
    nullableStringAdapter.toJson(writer, value.eventTypeId)
    writer.name("extData")
    nullableMapOfStringStringAdapter.toJson(writer, value.extData)
    writer.name("facilityId")
    nullableStringAdapter.toJson(writer, value.facilityId)
    writer.name("facilityName")
    nullableStringAdapter.toJson(writer, value.facilityName)
    writer.name("hasBeenDone")
    nullableBooleanAdapter.toJson(writer, value.hasBeenDone)
    writer.name("hasLayout")
    nullableBooleanAdapter.toJson(writer, value.hasLayout)
    writer.name("hasPenaltiesOn")
    nullableBooleanAdapter.toJson(writer, value.hasPenaltiesOn)
    // itemId is written under the key "id", the reverse of the mapping in fromJson.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.itemId)
    writer.name("idCr")
    nullableIntAdapter.toJson(writer, value.idCr)
    writer.name("instructions")
    nullableStringAdapter.toJson(writer, value.instructions)
    writer.name("isInWaitingList")
    nullableBooleanAdapter.toJson(writer, value.isInWaitingList)
    writer.name("isParticipant")
    nullableBooleanAdapter.toJson(writer, value.isParticipant)
    writer.name("isSingleOccurrence")
    nullableBooleanAdapter.toJson(writer, value.isSingleOccurrence)
    writer.name("liveEvent")
    nullableBooleanAdapter.toJson(writer, value.liveEvent)
    writer.name("maxParticipants")
    nullableIntAdapter.toJson(writer, value.maxParticipants)
    writer.name("metsPerHour")
    nullableDoubleAdapter.toJson(writer, value.metsPerHour)
    // eventName is written under the key "name", the reverse of the mapping in fromJson.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.eventName)
    writer.name("participants")
    nullableListOfParticipantAdapter.toJson(writer, value.participants)
    writer.name("partitionDate")
    nullableIntAdapter.toJson(writer, value.partitionDate)
    writer.name("performedActivityId")
    nullableStringAdapter.toJson(writer, value.performedActivityId)
    writer.name("physicalActivityProfileId")
    nullableStringAdapter.toJson(writer, value.physicalActivityProfileId)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value.position)
    writer.name("room")
    nullableStringAdapter.toJson(writer, value.room)
    writer.name("roomId")
    nullableStringAdapter.toJson(writer, value.roomId)
    writer.name("skus")
    nullableListOfSkuAdapter.toJson(writer, value.skus)
    writer.name("staffId")
    nullableStringAdapter.toJson(writer, value.staffId)
    writer.name("staffUserId")
    nullableStringAdapter.toJson(writer, value.staffUserId)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.name("synchronizationStatus")
    nullableStringAdapter.toJson(writer, value.synchronizationStatus)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.name("waitingList")
    nullableListOfParticipantAdapter.toJson(writer, value.waitingList)
    writer.name("waitingListCounter")
    nullableIntAdapter.toJson(writer, value.waitingListCounter)
    writer.name("waitingListPosition")
    nullableIntAdapter.toJson(writer, value.waitingListPosition)
    writer.name("numberOfParticipants")
    nullableIntAdapter.toJson(writer, value.numberOfParticipants)
    writer.endObject()
  }

  /**
   * The capacity 45 exactly fits the result: 21 characters for "GeneratedJsonAdapter(", 23 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String {
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("SearchEventResponseItem").append(')')
    }
  }
}
