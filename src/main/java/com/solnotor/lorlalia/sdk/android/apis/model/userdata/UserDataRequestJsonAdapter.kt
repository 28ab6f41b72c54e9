/*
 * Converts UserDataRequest to and from JSON with the keys source, startedAt and endedAt, keeping
 * the data class defaults for absent keys. fromJson records in a bit mask which keys it has seen.
 * When all three keys are present it calls the normal constructor. Otherwise it reflectively calls
 * the synthetic defaults constructor with that mask. toJson always writes all three keys,
 * including null dates.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.userdata

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

public class UserDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDataRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("source", "startedAt", "endedAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "startedAt")

  @Volatile
  private var constructorRef: Constructor<UserDataRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "UserDataRequest" + ")"

  override fun fromJson(reader: JsonReader): UserDataRequest {
    var source: String? = null
    var startedAt: Date? = null
    var endedAt: Date? = null
    reader.beginObject()
    // Bits 0, 1 and 2 start set and are cleared as source, startedAt and endedAt are read. A bit
    // that is still set tells the synthetic constructor to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          startedAt = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          endedAt = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits are cleared, so every key was read. For {"source":"a"}
    // only bit 0 clears, which gives 0xfffffffe, so the defaults path runs and both dates default.
    return if (mask0 == 0xfffffff8.toInt()) {
      UserDataRequest(
          source = source as String,
          startedAt = startedAt,
          endedAt = endedAt
      )
    } else {
      // The parameter types mirror the synthetic constructor: the three fields, the int mask, then
      // the marker, which is passed as null below.
      val localConstructor = constructorRef ?:
          UserDataRequest::class.java.getDeclaredConstructor(
              String::class.java, Date::class.java, Date::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          source,
          startedAt,
          endedAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserDataRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("startedAt")
    nullableDateAdapter.toJson(writer, value.startedAt)
    writer.name("endedAt")
    nullableDateAdapter.toJson(writer, value.endedAt)
    writer.endObject()
  }
}
