/*
 * Serializes PersonAttend to and from JSON with Moshi and maps the keys center and roomResource
 * onto centerId and room. The strings share one nested adapter, and the date uses a separate Date
 * adapter. fromJson tracks the keys it has seen in a bit mask to pick a constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PersonAttendJsonAdapter(moshi: Moshi) : JsonAdapter<PersonAttend>() {

  private val options: JsonReader.Options = JsonReader.Options.of("center", "roomResource", "date", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "centerId")

  /**
   * Moshi has no built-in adapter for Date, so the Moshi instance passed in must have one
   * registered, or building this adapter fails.
   */
  private val nullableDateAdapter: JsonAdapter<java.util.Date?> = moshi.adapter<java.util.Date?>(java.util.Date::class.java, emptySet(), "date")

  @Volatile
  private var constructorRef: Constructor<PersonAttend>? = null

  override fun fromJson(reader: JsonReader): PersonAttend {
    var centerId: String? = null
    var room: String? = null
    var date: java.util.Date? = null
    var type: String? = null
    // Bit 0 stands for centerId, bit 1 for room, bit 2 for date and bit 3 for type. Each bit
    // clears when its key is read, even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          centerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          room = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          date = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four bits cleared the mask is 0xFFFFFFF0, so every value came from JSON and no
    // defaults are needed.
    return if (mask0 == 0xFFFFFFF0.toInt()) {
      PersonAttend(
        centerId = centerId,
        room = room,
        date = date,
        type = type
      )
    } else {
      // This constructor takes the four values, the mask and a marker, and a set mask bit makes it
      // use that property's default. The volatile field makes a constructor found on one thread
      // visible to other threads.
      val localConstructor: Constructor<PersonAttend> = this.constructorRef ?:
          PersonAttend::class.java.getDeclaredConstructor(kotlin.String::class.java,
          kotlin.String::class.java, java.util.Date::class.java, kotlin.String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          centerId,
          room,
          date,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PersonAttend?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("center")
    nullableStringAdapter.toJson(writer, value_.centerId)
    writer.name("roomResource")
    nullableStringAdapter.toJson(writer, value_.room)
    writer.name("date")
    nullableDateAdapter.toJson(writer, value_.date)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity of 34 equals the length of the final text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PersonAttend").append(')')
  }
}
