/*
 * Converts FacilityUserDetailResponse to and from a JSON object, matching keys by their exact
 * names. Reading walks the object once and sends each key, by its index in options, to one of two
 * shared value adapters. The response is built only after the closing brace. Writing emits all
 * twelve keys in a fixed order. The options list, the when branches and the writer calls must all
 * name the same fields in step.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FacilityUserDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FacilityUserDetailResponse>() {
  /**
   * selectName returns a position in this list, so the order must match the when branches; for
   * example, "groups" gives 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "facilityId", "firstName",
      "gender", "groups", "id", "lastName", "nickname", "pictureUrl", "status",
      "thumbPictureUrlHttps", "userId")

  /**
   * A single String adapter serves all eleven string fields, even though it is created with the
   * name "email".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  /**
   * javaObjectType gives Integer rather than primitive int, which a List type argument requires.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "groups")

  /**
   * A key missing from the input leaves its field null, a JSON null also gives null, and a
   * repeated key keeps its last value. For example, {"id":"a","x":1} sets id to "a", skips x and
   * leaves every other field null.
   */
  override fun fromJson(reader: JsonReader): FacilityUserDetailResponse {
    var email: String? = null
    var facilityId: String? = null
    var firstName: String? = null
    var gender: String? = null
    var groups: List<Int>? = null
    var id: String? = null
    var lastName: String? = null
    var nickname: String? = null
    var pictureUrl: String? = null
    var status: String? = null
    var thumbPictureUrlHttps: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = nullableStringAdapter.fromJson(reader)
        1 -> facilityId = nullableStringAdapter.fromJson(reader)
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> gender = nullableStringAdapter.fromJson(reader)
        4 -> groups = nullableListOfIntAdapter.fromJson(reader)
        5 -> id = nullableStringAdapter.fromJson(reader)
        6 -> lastName = nullableStringAdapter.fromJson(reader)
        7 -> nickname = nullableStringAdapter.fromJson(reader)
        8 -> pictureUrl = nullableStringAdapter.fromJson(reader)
        9 -> status = nullableStringAdapter.fromJson(reader)
        10 -> thumbPictureUrlHttps = nullableStringAdapter.fromJson(reader)
        11 -> userId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, which leaves the reader just past this object for the
    // caller.
    reader.endObject()
    return FacilityUserDetailResponse(
        email = email,
        facilityId = facilityId,
        firstName = firstName,
        gender = gender,
        groups = groups,
        id = id,
        lastName = lastName,
        nickname = nickname,
        pictureUrl = pictureUrl,
        status = status,
        thumbPictureUrlHttps = thumbPictureUrlHttps,
        userId = userId
    )
  }

  /**
   * A null instance is rejected. A null property is still handed to the writer, and whether its
   * key then appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: FacilityUserDetailResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("facilityId")
    nullableStringAdapter.toJson(writer, value.facilityId)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value.gender)
    writer.name("groups")
    nullableListOfIntAdapter.toJson(writer, value.groups)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value.nickname)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("thumbPictureUrlHttps")
    nullableStringAdapter.toJson(writer, value.thumbPictureUrlHttps)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  /**
   * 48 is the exact length: 21 for the prefix, 26 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("FacilityUserDetailResponse").append(')') }
}
