/*
 * Converts a Meeting to and from a JSON object with Moshi. fromJson matches each key against
 * options by index, reads strings through stringAdapter and the nested object through
 * nullableMediaPlacementAdapter, and records in a bitmask which properties appeared. When all of
 * them appeared, the primary constructor is called. Otherwise the Kotlin default-arguments
 * constructor is found by reflection once, cached in constructorRef, and passed the mask so that
 * absent properties keep their defaults. toJson writes the same nine keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MeetingJsonAdapter(moshi: Moshi) : JsonAdapter<Meeting>() {
  /**
   * The order here sets both the index that selectName returns and the bit number in mask0, so
   * "MeetingId" at index 5 clears bit 5; keys match case-sensitively.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
      "calendarEventId", "startDate", "plannedStartDate", "endDate", "MeetingId",
      "ExternalMeetingId", "MediaRegion", "MediaPlacement")

  /**
   * One String adapter serves all eight string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  private val nullableMediaPlacementAdapter: JsonAdapter<MediaPlacement?> =
      moshi.adapter(MediaPlacement::class.java, emptySet(), "mediaPlacement")

  /**
   * Holds the cached reflective constructor; it is volatile so a value stored by one thread is
   * seen by the others, and a thread that finds it null just looks the constructor up itself.
   */
  @Volatile
  private var constructorRef: Constructor<Meeting>? = null

  /**
   * 29 is the length of "GeneratedJsonAdapter(Meeting)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Meeting").append(')')
  }

  override fun fromJson(reader: JsonReader): Meeting {
      var sessionId: String? = null
      var calendarEventId: String? = null
      var startDate: String? = null
      var plannedStartDate: String? = null
      var endDate: String? = null
      var meetingId: String? = null
      var externalMeetingId: String? = null
      var mediaRegion: String? = null
      var mediaPlacement: MediaPlacement? = null
      // All bits set means every property still uses its default; reading a key clears its bit.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          // A key repeated in the input is read again, and the later value replaces the earlier
          // one.
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // An explicit JSON null for any string key throws from Util.unexpectedNull
                  // instead of falling back to the empty default.
                  sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "sessionId", "sessionId", reader)
                  mask0 = mask0 and (1).inv()
              }
              1 -> {
                  calendarEventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "calendarEventId", "calendarEventId", reader)
                  mask0 = mask0 and (1 shl 1).inv()
              }
              2 -> {
                  startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "startDate", "startDate", reader)
                  mask0 = mask0 and (1 shl 2).inv()
              }
              3 -> {
                  plannedStartDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "plannedStartDate", "plannedStartDate", reader)
                  mask0 = mask0 and (1 shl 3).inv()
              }
              4 -> {
                  endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "endDate", "endDate", reader)
                  mask0 = mask0 and (1 shl 4).inv()
              }
              5 -> {
                  meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "meetingId", "MeetingId", reader)
                  mask0 = mask0 and (1 shl 5).inv()
              }
              6 -> {
                  externalMeetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "externalMeetingId", "ExternalMeetingId", reader)
                  mask0 = mask0 and (1 shl 6).inv()
              }
              7 -> {
                  mediaRegion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "mediaRegion", "MediaRegion", reader)
                  mask0 = mask0 and (1 shl 7).inv()
              }
              8 -> {
                  // Null is accepted here, and the bit is still cleared, so an explicit null is
                  // passed instead of the default.
                  mediaPlacement = nullableMediaPlacementAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 8).inv()
              }
          }
      }
      // Nine cleared bits leave -1 with bits 0 to 8 off, which is -512; the non-null assertions
      // below hold because each branch that clears a string bit also assigned a non-null value.
      reader.endObject()
      // All nine properties were present in the JSON.
      if (mask0 == -512) {
          return Meeting(
              sessionId = sessionId!!,
              calendarEventId = calendarEventId!!,
              startDate = startDate!!,
              plannedStartDate = plannedStartDate!!,
              endDate = endDate!!,
              meetingId = meetingId!!,
              externalMeetingId = externalMeetingId!!,
              mediaRegion = mediaRegion!!,
              mediaPlacement = mediaPlacement
          )
      } else {
          // Example: input with only sessionId gives mask0 = -2, so the constructor fills the
          // other eight properties from their defaults; the trailing marker argument is always
          // null.
          val localConstructor: Constructor<Meeting> = this.constructorRef ?:
              Meeting::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, MediaPlacement::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
               this.constructorRef = it }
          return localConstructor.newInstance(
              sessionId,
              calendarEventId,
              startDate,
              plannedStartDate,
              endDate,
              meetingId,
              externalMeetingId,
              mediaRegion,
              mediaPlacement,
              mask0,
              /* DefaultConstructorMarker */ null
          )
      }
  }

  /**
   * A null Meeting is rejected; each string key is written even when it holds the empty default.
   */
  override fun toJson(writer: JsonWriter, value: Meeting?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("sessionId")
      stringAdapter.toJson(writer, value.sessionId)
      writer.name("calendarEventId")
      stringAdapter.toJson(writer, value.calendarEventId)
      writer.name("startDate")
      stringAdapter.toJson(writer, value.startDate)
      writer.name("plannedStartDate")
      stringAdapter.toJson(writer, value.plannedStartDate)
      writer.name("endDate")
      stringAdapter.toJson(writer, value.endDate)
      writer.name("MeetingId")
      stringAdapter.toJson(writer, value.meetingId)
      writer.name("ExternalMeetingId")
      stringAdapter.toJson(writer, value.externalMeetingId)
      writer.name("MediaRegion")
      stringAdapter.toJson(writer, value.mediaRegion)
      writer.name("MediaPlacement")
      nullableMediaPlacementAdapter.toJson(writer, value.mediaPlacement)
      writer.endObject()
  }
}
