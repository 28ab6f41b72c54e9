/*
 * Converts UserInfo to and from a JSON object with Moshi, sharing one adapter per value type
 * across the thirteen keys and handing the nested claims object to Moshi's UserClaims adapter.
 * fromJson tracks which keys appeared in a 13-bit mask. With all keys present it calls the primary
 * constructor; otherwise it calls the Kotlin default-argument constructor, found by reflection and
 * cached in constructorRef. Unlike the UserClaims adapter, no key here rejects a JSON null, and
 * toJson writes every key in options order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
  /**
   * Each name's position is the index selectName returns and the mask bit cleared for it. When
   * adding a field, keep this list, the when branches and the bit values in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "email",
      "countryId", "gender", "weight", "promoCode", "phoneNumber", "clubExternalId", "userId",
      "dateOfBirth", "languageId", "claims")

  /**
   * One String adapter serves all nine string fields; the trailing name argument only labels error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "countryId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "weight")

  private val nullableUserClaimsAdapter: JsonAdapter<UserClaims?> =
      moshi.adapter(UserClaims::class.java, emptySet(), "claims")

  /**
   * Cached the same way as in UserClaimsJsonAdapter: looked up on the first read that lacks a key,
   * then reused.
   */
  @Volatile
  private var constructorRef: Constructor<UserInfo>? = null

  override fun fromJson(reader: JsonReader): UserInfo {
    // Bit n stands for options index n. A set bit tells the default-argument constructor to use
    // the property default, which is null for every UserInfo field.
    var mask0 = -1
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var countryId: Int? = null
    var gender: String? = null
    var weight: Double? = null
    var promoCode: String? = null
    var phoneNumber: String? = null
    var clubExternalId: String? = null
    var userId: String? = null
    var dateOfBirth: Int? = null
    var languageId: String? = null
    var claims: UserClaims? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their whole value, so extra fields, even nested
      // objects, don't fail the read.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored and still clears the bit, so the key counts as present with
          // value null, which gives the same result as leaving it out.
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          countryId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          gender = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          weight = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          promoCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          clubExternalId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          dateOfBirth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          languageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2048.inv())
        }
        12 -> {
          claims = nullableUserClaimsAdapter.fromJson(reader)
          mask0 = mask0 and (4096.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is -1 with bits 0 to 12 cleared, reached only when all thirteen keys appeared.
    // Example: a body with only email and userId leaves mask0 = -1 & ~4 & ~512 = 0xfffffdfb, so
    // the reflective path runs.
    return if (mask0 == 0xffffe000.toInt()) {
      UserInfo(
          firstName = firstName,
          lastName = lastName,
          email = email,
          countryId = countryId,
          gender = gender,
          weight = weight,
          promoCode = promoCode,
          phoneNumber = phoneNumber,
          clubExternalId = clubExternalId,
          userId = userId,
          dateOfBirth = dateOfBirth,
          languageId = languageId,
          claims = claims
      )
    } else {
      // The parameter list mirrors UserInfo's properties in order, followed by the Int mask and
      // the DefaultConstructorMarker. Changing UserInfo's fields requires changing this list, or
      // getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<UserInfo> = this.constructorRef ?:
          UserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, UserClaims::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which Kotlin's default-argument constructor
      // never reads.
      localConstructor.newInstance(
          firstName,
          lastName,
          email,
          countryId,
          gender,
          weight,
          promoCode,
          phoneNumber,
          clubExternalId,
          userId,
          dateOfBirth,
          languageId,
          claims,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    // Nullable UserInfo values must be written through nullSafe(); this adapter only accepts a
    // non-null object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is emitted; whether a null field's name stays in the output depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("countryId")
    nullableIntAdapter.toJson(writer, value_.countryId)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("weight")
    nullableDoubleAdapter.toJson(writer, value_.weight)
    writer.name("promoCode")
    nullableStringAdapter.toJson(writer, value_.promoCode)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("clubExternalId")
    nullableStringAdapter.toJson(writer, value_.clubExternalId)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("dateOfBirth")
    nullableIntAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("languageId")
    nullableStringAdapter.toJson(writer, value_.languageId)
    writer.name("claims")
    // claims goes through the nested adapter, producing a JSON object inside this one.
    nullableUserClaimsAdapter.toJson(writer, value_.claims)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }
}
