/*
 * Converts NotificationMessage to and from JSON with Moshi, keyed by the property names listed in
 * options. Reading walks the object once, storing each recognised value in a local and clearing
 * that property's bit in a mask, and skipping unknown keys. When every key was seen it calls the
 * primary constructor; otherwise it calls Kotlin's synthetic defaults constructor through cached
 * reflection, so missing keys get the data class defaults. Writing emits all 22 keys in a fixed
 * order through the same two delegate adapters.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class NotificationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationMessage>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns the
   * position of the matched name, so reordering or inserting a name means renumbering the branches
   * and mask bits to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topic", "topics", "specificTopic", "calendarEventId", "calendarFacilityId", "partitionDate", "macroTopic", "calendarEventDate", "staffPicture", "facilityId", "taskDate", "facilityName", "staffName", "facilityAddress", "taskEndHour", "taskId", "taskType", "taskName", "taskEndMinute", "taskStartMinute", "taskStartHour", "challengeId")

  /**
   * One adapter serves all 20 String? properties; the trailing name only labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "topic")

  /**
   * Serves the two Int properties, partitionDate and calendarEventDate.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "partitionDate")

  @Volatile
  private var constructorRef: Constructor<NotificationMessage>? = null

  override fun fromJson(reader: JsonReader): NotificationMessage {
    // These start at 0 rather than null because they are passed to primitive int parameters of the
    // defaults constructor even when absent, where the mask makes Kotlin ignore them.
    var partitionDate: Int? = 0
    var calendarEventDate: Int? = 0
    // beginObject fails unless the next token opens an object, so a top-level array or null throws
    // here.
    reader.beginObject()
    // Each bit still set marks a property that was absent from the JSON.
    var mask0 = -1
    // Strings start null; an absent key is later replaced by the "" default through the mask,
    // while an explicit JSON null stays null because its bit has been cleared.
    var topic: String? = null
    var topics: String? = null
    var specificTopic: String? = null
    var calendarEventId: String? = null
    var calendarFacilityId: String? = null
    var macroTopic: String? = null
    var staffPicture: String? = null
    var facilityId: String? = null
    var taskDate: String? = null
    var facilityName: String? = null
    var staffName: String? = null
    var facilityAddress: String? = null
    var taskEndHour: String? = null
    var taskId: String? = null
    var taskType: String? = null
    var taskName: String? = null
    var taskEndMinute: String? = null
    var taskStartMinute: String? = null
    var taskStartHour: String? = null
    var challengeId: String? = null
    // A key that appears twice is read twice and the later value wins; its bit is simply cleared
    // again.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          topic = nullableStringAdapter.fromJson(reader)
          // Clearing bit n records that property n was present, even when its value was null.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          topics = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          specificTopic = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          calendarEventId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          calendarFacilityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // A JSON null for an Int property is rejected with an error naming the property, unlike
          // the String properties, which accept null.
          partitionDate = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("partitionDate", "partitionDate", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          macroTopic = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          calendarEventDate = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("calendarEventDate", "calendarEventDate", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          staffPicture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          facilityId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          taskDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          facilityName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          staffName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          facilityAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          taskEndHour = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          taskId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          taskType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          taskName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          taskEndMinute = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          taskStartMinute = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          taskStartHour = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          challengeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits after this object for any enclosing adapter.
    reader.endObject()
    // Bits 0 to 21 belong to the 22 properties and bits 22 to 31 are never touched, so 0xffc00000
    // means every property bit was cleared. If only topic were missing, mask0 would be 0xffc00001
    // and control would fall through to the reflective path. The !! calls below cannot throw,
    // since both ints start at 0 and nulls were rejected while reading.
    if (mask0 == 0xffc00000.toInt()) {
      // All properties were present.
      return NotificationMessage(
          topic = topic,
          topics = topics,
          specificTopic = specificTopic,
          calendarEventId = calendarEventId,
          calendarFacilityId = calendarFacilityId,
          partitionDate = partitionDate!!,
          macroTopic = macroTopic,
          calendarEventDate = calendarEventDate!!,
          staffPicture = staffPicture,
          facilityId = facilityId,
          taskDate = taskDate,
          facilityName = facilityName,
          staffName = staffName,
          facilityAddress = facilityAddress,
          taskEndHour = taskEndHour,
          taskId = taskId,
          taskType = taskType,
          taskName = taskName,
          taskEndMinute = taskEndMinute,
          taskStartMinute = taskStartMinute,
          taskStartHour = taskStartHour,
          challengeId = challengeId
      )
    }
    // Some properties were absent; the synthetic defaults constructor fills them in.
    val localConstructor: Constructor<NotificationMessage> = this.constructorRef
        ?: NotificationMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.java, String::class.java,
            Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the parameter types in the lookup above: the 22 property values in
    // declaration order, then mask0, whose set bits tell Kotlin to substitute each missing
    // property's default, then null for the marker parameter. Changing the data class's parameters
    // requires changing both the lookup types and this list.
    return localConstructor.newInstance(
        topic,
        topics,
        specificTopic,
        calendarEventId,
        calendarFacilityId,
        partitionDate,
        macroTopic,
        calendarEventDate,
        staffPicture,
        facilityId,
        taskDate,
        facilityName,
        staffName,
        facilityAddress,
        taskEndHour,
        taskId,
        taskType,
        taskName,
        taskEndMinute,
        taskStartMinute,
        taskStartHour,
        challengeId,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Throws on a null message instead of writing JSON null; callers that need null support wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NotificationMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in the same order as options; whether a null String shows as null
    // or is dropped together with its name follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("topic")
    nullableStringAdapter.toJson(writer, value_.topic)
    writer.name("topics")
    nullableStringAdapter.toJson(writer, value_.topics)
    writer.name("specificTopic")
    nullableStringAdapter.toJson(writer, value_.specificTopic)
    writer.name("calendarEventId")
    nullableStringAdapter.toJson(writer, value_.calendarEventId)
    writer.name("calendarFacilityId")
    nullableStringAdapter.toJson(writer, value_.calendarFacilityId)
    writer.name("partitionDate")
    intAdapter.toJson(writer, value_.partitionDate)
    writer.name("macroTopic")
    nullableStringAdapter.toJson(writer, value_.macroTopic)
    writer.name("calendarEventDate")
    intAdapter.toJson(writer, value_.calendarEventDate)
    writer.name("staffPicture")
    nullableStringAdapter.toJson(writer, value_.staffPicture)
    writer.name("facilityId")
    nullableStringAdapter.toJson(writer, value_.facilityId)
    writer.name("taskDate")
    nullableStringAdapter.toJson(writer, value_.taskDate)
    writer.name("facilityName")
    nullableStringAdapter.toJson(writer, value_.facilityName)
    writer.name("staffName")
    nullableStringAdapter.toJson(writer, value_.staffName)
    writer.name("facilityAddress")
    nullableStringAdapter.toJson(writer, value_.facilityAddress)
    writer.name("taskEndHour")
    nullableStringAdapter.toJson(writer, value_.taskEndHour)
    writer.name("taskId")
    nullableStringAdapter.toJson(writer, value_.taskId)
    writer.name("taskType")
    nullableStringAdapter.toJson(writer, value_.taskType)
    writer.name("taskName")
    nullableStringAdapter.toJson(writer, value_.taskName)
    writer.name("taskEndMinute")
    nullableStringAdapter.toJson(writer, value_.taskEndMinute)
    writer.name("taskStartMinute")
    nullableStringAdapter.toJson(writer, value_.taskStartMinute)
    writer.name("taskStartHour")
    nullableStringAdapter.toJson(writer, value_.taskStartHour)
    writer.name("challengeId")
    nullableStringAdapter.toJson(writer, value_.challengeId)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String {
    val sb = StringBuilder(41)
    sb.append("GeneratedJsonAdapter(").append("NotificationMessage").append(')')
    return sb.toString()
  }
}
