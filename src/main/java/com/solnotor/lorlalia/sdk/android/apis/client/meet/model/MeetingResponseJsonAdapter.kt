/*
 * Converts a MeetingResponse to and from a JSON object holding one optional "meeting" key. The
 * nested object is handed to the Meeting adapter obtained from Moshi, and the same bitmask scheme
 * as MeetingJsonAdapter picks the constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MeetingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meeting")

  private val nullableMeetingAdapter: JsonAdapter<Meeting?> =
      moshi.adapter(Meeting::class.java, emptySet(), "meeting")

  @Volatile
  private var constructorRef: Constructor<MeetingResponse>? = null

  /**
   * 37 is the length of "GeneratedJsonAdapter(MeetingResponse)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MeetingResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MeetingResponse {
      var meeting: Meeting? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // Null is accepted and still clears bit 0, so an explicit null and a missing key
                  // both end with a null meeting, by different paths.
                  meeting = nullableMeetingAdapter.fromJson(reader)
                  mask0 = mask0 and (1).inv()
              }
          }
      }
      // Clearing only bit 0 from -1 gives -2.
      reader.endObject()
      // The "meeting" property was present in the JSON.
      if (mask0 == -2) {
          return MeetingResponse(
              meeting = meeting
          )
      } else {
          // Reached only when "meeting" is absent, with mask0 still -1, so the reflective
          // constructor applies the default null.
          val localConstructor: Constructor<MeetingResponse> = this.constructorRef ?:
              MeetingResponse::class.java.getDeclaredConstructor(Meeting::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
               this.constructorRef = it }
          return localConstructor.newInstance(
              meeting,
              mask0,
              /* DefaultConstructorMarker */ null
          )
      }
  }

  /**
   * Rejects a null response; otherwise it always emits the "meeting" name before the nested value.
   */
  override fun toJson(writer: JsonWriter, value: MeetingResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("meeting")
      nullableMeetingAdapter.toJson(writer, value.meeting)
      writer.endObject()
  }
}
