/*
 * Converts JoinInfo to and from JSON with Moshi, passing the "meeting" and "attendee" values to
 * Meeting and Attendee adapters from the same Moshi instance. fromJson marks each key it reads in
 * a bit mask. When both keys arrived, it calls the plain constructor; otherwise a cached
 * reflective constructor supplies the declared null defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class JoinInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JoinInfo>() {
  /**
   * Index 0 selects meeting and index 1 attendee; toJson writes these same strings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meeting", "attendee")

  private val nullableMeetingAdapter: JsonAdapter<Meeting?> = moshi.adapter(Meeting::class.java,
      emptySet(), "meeting")

  private val nullableAttendeeAdapter: JsonAdapter<Attendee?> = moshi.adapter(Attendee::class.java,
      emptySet(), "attendee")

  @Volatile
  private var constructorRef: Constructor<JoinInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "JoinInfo" + ")"

  override fun fromJson(reader: JsonReader): JoinInfo {
    var meeting: Meeting? = null
        var attendee: Attendee? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // A JSON null is accepted for either key and stored as null, and the bit is still
              // cleared.
              meeting = nullableMeetingAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
            }
            1 -> {
              attendee = nullableAttendeeAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
            }
          }
        }
        reader.endObject()
        // Example: a body with only "attendee" clears bit 1 alone, leaving 0xfffffffe. The
        // reflective constructor then receives mask0 with bit 0 set, and meeting takes its null
        // default.
        return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
    JoinInfo(
        meeting = meeting,
        attendee = attendee
    )
  } else {
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<JoinInfo> = this.constructorRef ?:
    JoinInfo::class.java.getDeclaredConstructor(Meeting::class.java, Attendee::class.java,
    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    localConstructor.newInstance(meeting, attendee, mask0, null)
  }
}

override fun toJson(writer: JsonWriter, value_: JoinInfo?) {
  if (value_ == null) {
    // A null JoinInfo is refused; wrapping the adapter with nullSafe() writes JSON null instead.
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("meeting")
  nullableMeetingAdapter.toJson(writer, value_.meeting)
  writer.name("attendee")
  nullableAttendeeAdapter.toJson(writer, value_.attendee)
  writer.endObject()
}
}
