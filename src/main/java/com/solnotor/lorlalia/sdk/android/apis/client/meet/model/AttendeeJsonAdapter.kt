/*
 * Converts Attendee values to and from JSON objects with Moshi, using eight keys that match the
 * constructor parameters one for one. fromJson reads keys in any order into locals and records
 * which ones arrived in a bit mask. If all eight arrived, it calls the plain constructor.
 * Otherwise it calls a cached reflective constructor that fills the rest from the class defaults.
 * toJson writes all eight keys under the same names, so its output reads back through fromJson.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AttendeeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Attendee>() {
  /**
   * selectName returns the key's position in this list, 0 to 7, which picks the branch in fromJson
   * and the mask bit it clears; any other key gives -1. Matching is exact, so key case such as
   * "ExternalUserId" versus "nickName" matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ExternalUserId",
      "AttendeeId", "JoinToken", "nickName", "firstName", "lastName", "pictureUrl",
      "privateProfile")

  /**
   * One String adapter is shared by all seven string fields, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ExternalUserId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "privateProfile")

  @Volatile
  private var constructorRef: Constructor<Attendee>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "Attendee" + ")"

  override fun fromJson(reader: JsonReader): Attendee {
    var externalUserId: String? = null
        var attendeeId: String? = null
        var joinToken: String? = null
        var nickName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var pictureUrl: String? = null
        var privateProfile: Boolean = false
        // Starts with every bit set; reading key i clears bit i (1, 2, 4 up to 0x80), so a bit
        // left set marks a parameter that must take its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown keys are skipped together with their whole value, nested objects included.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // A JSON null for a string key fails the read with a JsonDataException rather than
              // storing null; a repeated key just overwrites the earlier value.
              externalUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ExternalUserId",
              "ExternalUserId", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          attendeeId = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("AttendeeId", "AttendeeId", reader)
        mask0 = mask0 and (2.inv())
      }
      2 -> {
        joinToken = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("JoinToken", "JoinToken", reader)
                mask0 = mask0 and (4.inv())
              }
      3 -> {
        nickName = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("nickName", "nickName", reader)
                mask0 = mask0 and (8.inv())
              }
      4 -> {
        firstName = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("firstName", "firstName", reader)
                mask0 = mask0 and (0x10.inv())
              }
      5 -> {
        lastName = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("lastName", "lastName", reader)
                mask0 = mask0 and (0x20.inv())
              }
      6 -> {
        pictureUrl = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
                mask0 = mask0 and (0x40.inv())
              }
      7 -> {
        privateProfile = booleanAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("privateProfile", "privateProfile", reader)
                mask0 = mask0 and (0x80.inv())
              }
            }
          }
          reader.endObject()
          // 0xffffff00 means bits 0 to 7 are all cleared. Example: with only ExternalUserId and
          // AttendeeId present, bits 0 and 1 are cleared, giving 0xfffffffc, which differs. The
          // reflective path then runs, and the six set bits select defaults for the remaining
          // parameters.
          return if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
    Attendee(
        externalUserId = externalUserId as String,
        attendeeId = attendeeId as String,
        joinToken = joinToken as String,
        nickName = nickName as String,
        firstName = firstName as String,
        lastName = lastName as String,
        pictureUrl = pictureUrl as String,
        privateProfile = privateProfile
    )
  } else {
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<Attendee> = this.constructorRef ?:
    Attendee::class.java.getDeclaredConstructor(String::class.java, String::class.java,
    String::class.java, String::class.java, String::class.java, String::class.java,
    String::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE,
    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    localConstructor.newInstance(externalUserId, attendeeId, joinToken, nickName, firstName,
    lastName, pictureUrl, privateProfile, mask0, null)
  }
}

override fun toJson(writer: JsonWriter, value_: Attendee?) {
  if (value_ == null) {
    // A null Attendee is refused here; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("ExternalUserId")
  stringAdapter.toJson(writer, value_.externalUserId)
  writer.name("AttendeeId")
  stringAdapter.toJson(writer, value_.attendeeId)
  writer.name("JoinToken")
  stringAdapter.toJson(writer, value_.joinToken)
  writer.name("nickName")
  stringAdapter.toJson(writer, value_.nickName)
  writer.name("firstName")
  stringAdapter.toJson(writer, value_.firstName)
  writer.name("lastName")
  stringAdapter.toJson(writer, value_.lastName)
  writer.name("pictureUrl")
  stringAdapter.toJson(writer, value_.pictureUrl)
  writer.name("privateProfile")
  booleanAdapter.toJson(writer, value_.privateProfile)
  writer.endObject()
}
}
