/*
 * Converts SearchEventInput to and from a JSON object with Moshi, sharing one Boolean, one String
 * and one Int delegate adapter among the fourteen properties. Reading matches each name against a
 * fixed Options table, keeps the value in a local, and clears that property's bit in a mask.
 * Writing emits every name in declaration order. When some names were absent, the object is built
 * through the class's default-argument constructor, which is found by reflection and cached.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SearchEventInputJsonAdapter(moshi: Moshi) : JsonAdapter<SearchEventInput>() {
  /**
   * The index order here is the order the when branches in fromJson rely on, so adding or
   * reordering a name without changing those branches stores values in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loadParticipants",
      "eventTypes", "staffId", "roleId", "roomId", "liveEvent", "showParticipantDetails",
      "showAlsoEventsWithSyncErrors", "facilityId", "eventTypeId", "fromDate", "toDate", "from",
      "to")

  /**
   * Boxed types are requested so that JSON null can be read and written, and each of the three
   * adapters serves every property of its type.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loadParticipants")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventTypes")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fromDate")

  /**
   * This is looked up on the first read that lacks some field. Volatile makes the stored
   * constructor visible to other threads, though two threads racing may each look it up before
   * either stores it.
   */
  @Volatile
  private var constructorRef: Constructor<SearchEventInput>? = null

  override fun fromJson(reader: JsonReader): SearchEventInput {
    var loadParticipants: Boolean? = null
    var eventTypes: String? = null
    var staffId: String? = null
    var roleId: String? = null
    var roomId: String? = null
    var liveEvent: String? = null
    var showParticipantDetails: Boolean? = null
    var showAlsoEventsWithSyncErrors: Boolean? = null
    var facilityId: String? = null
    var eventTypeId: String? = null
    var fromDate: Int? = null
    var toDate: Int? = null
    var from: Int? = null
    var to: Int? = null
    // All 32 bits start set. Each of the low 14 bits stands for one property in declaration order
    // and is cleared once that name is read, even when its value is JSON null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra keys do not fail the
          // read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          loadParticipants = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          eventTypes = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          staffId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          roleId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          roomId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          liveEvent = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          showParticipantDetails = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          showAlsoEventsWithSyncErrors = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          facilityId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          eventTypeId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          fromDate = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          toDate = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x800.inv()
        }
        12 -> {
          from = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1000.inv()
        }
        13 -> {
          to = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has only bits 14 and up set, so this holds only when all fourteen names appeared.
    // For example, JSON carrying only staffId leaves -1 with bit 0x4 cleared, which fails the test
    // and takes the reflective path.
    if (mask == 0xffffc000.toInt()) {
      return SearchEventInput(
          loadParticipants = loadParticipants,
          eventTypes = eventTypes,
          staffId = staffId,
          roleId = roleId,
          roomId = roomId,
          liveEvent = liveEvent,
          showParticipantDetails = showParticipantDetails,
          showAlsoEventsWithSyncErrors = showAlsoEventsWithSyncErrors,
          facilityId = facilityId,
          eventTypeId = eventTypeId,
          fromDate = fromDate,
          toDate = toDate,
          from = from,
          to = to
      )
    } else {
      // The synthetic constructor takes the fourteen values, then an int mask and a marker. For
      // each set bit it ignores the passed value and uses that property's default.
      val localConstructor: Constructor<SearchEventInput> = this.constructorRef ?:
          SearchEventInput::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              String::class.java, String::class.java, Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The final null fills the marker parameter.
      return localConstructor.newInstance(
          loadParticipants,
          eventTypes,
          staffId,
          roleId,
          roomId,
          liveEvent,
          showParticipantDetails,
          showAlsoEventsWithSyncErrors,
          facilityId,
          eventTypeId,
          fromDate,
          toDate,
          from,
          to,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchEventInput?) {
    // Null input is refused here, and callers that must handle null wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including nulls, and the writer's serializeNulls setting decides
    // whether a null keeps its name in the output.
    writer.beginObject()
    writer.name("loadParticipants")
    nullableBooleanAdapter.toJson(writer, value_.loadParticipants)
    writer.name("eventTypes")
    nullableStringAdapter.toJson(writer, value_.eventTypes)
    writer.name("staffId")
    nullableStringAdapter.toJson(writer, value_.staffId)
    writer.name("roleId")
    nullableStringAdapter.toJson(writer, value_.roleId)
    writer.name("roomId")
    nullableStringAdapter.toJson(writer, value_.roomId)
    writer.name("liveEvent")
    nullableStringAdapter.toJson(writer, value_.liveEvent)
    writer.name("showParticipantDetails")
    nullableBooleanAdapter.toJson(writer, value_.showParticipantDetails)
    writer.name("showAlsoEventsWithSyncErrors")
    nullableBooleanAdapter.toJson(writer, value_.showAlsoEventsWithSyncErrors)
    writer.name("facilityId")
    nullableStringAdapter.toJson(writer, value_.facilityId)
    writer.name("eventTypeId")
    nullableStringAdapter.toJson(writer, value_.eventTypeId)
    writer.name("fromDate")
    nullableIntAdapter.toJson(writer, value_.fromDate)
    writer.name("toDate")
    nullableIntAdapter.toJson(writer, value_.toDate)
    writer.name("from")
    nullableIntAdapter.toJson(writer, value_.from)
    writer.name("to")
    nullableIntAdapter.toJson(writer, value_.to)
    writer.endObject()
  }

  /**
   * The capacity 38 equals the built text's length: 21 characters of prefix, 16 of class name and
   * 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SearchEventInput").append(')')
    }
}
