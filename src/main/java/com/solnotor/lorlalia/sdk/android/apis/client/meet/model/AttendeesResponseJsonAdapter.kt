/*
 * Converts AttendeesResponse to and from JSON with Moshi, handing the meeting value to a Meeting
 * adapter and the attendees value to a List<Attendee> adapter from the same Moshi instance.
 * fromJson tracks which of the two keys arrived in a bit mask. If both did, it uses the plain
 * constructor; otherwise it uses a cached reflective constructor that fills the missing one from
 * its default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AttendeesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttendeesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meeting", "attendees")

  private val nullableMeetingAdapter: JsonAdapter<Meeting?> = moshi.adapter(Meeting::class.java,
      emptySet(), "meeting")

  /**
   * Types.newParameterizedType builds the List<Attendee> type, so Moshi resolves an adapter that
   * reads each element as an Attendee.
   */
  private val nullableListOfAttendeeAdapter: JsonAdapter<List<Attendee>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Attendee::class.java), emptySet(), "attendees")

  @Volatile
  private var constructorRef: Constructor<AttendeesResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "AttendeesResponse" + ")"

  override fun fromJson(reader: JsonReader): AttendeesResponse {
    var meeting: Meeting? = null
        var attendees: List<Attendee>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // Both fields are nullable, so a JSON null is stored as null and still clears the
              // bit, unlike the string fields of Attendee.
              meeting = nullableMeetingAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
            }
            1 -> {
              attendees = nullableListOfAttendeeAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
            }
          }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are cleared. Example: with only "meeting" present, mask0
        // is 0xfffffffe. The reflective path then passes bit 1 set, and attendees gets its default
        // of null.
        return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
    AttendeesResponse(
        meeting = meeting,
        attendees = attendees
    )
  } else {
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<AttendeesResponse> = this.constructorRef ?:
    AttendeesResponse::class.java.getDeclaredConstructor(Meeting::class.java,
    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    localConstructor.newInstance(meeting, attendees, mask0, null)
  }
}

override fun toJson(writer: JsonWriter, value_: AttendeesResponse?) {
  if (value_ == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("meeting")
  // A null field is written as JSON null; whether its key appears depends on the writer's
  // serializeNulls setting.
  nullableMeetingAdapter.toJson(writer, value_.meeting)
  writer.name("attendees")
  nullableListOfAttendeeAdapter.toJson(writer, value_.attendees)
  writer.endObject()
}
}
