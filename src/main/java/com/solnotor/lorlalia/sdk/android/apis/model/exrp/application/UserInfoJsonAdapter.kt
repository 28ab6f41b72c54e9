/*
 * Converts between UserInfo and a JSON object of fifteen optional members, using Moshi's streaming
 * reader and writer. fromJson fills one local per property and clears one bit of an int mask for
 * each member it reads. It hands Strings, the Double weight and the nested claims object to three
 * adapters obtained from the Moshi instance at construction. When all fifteen members were read it
 * calls the normal constructor. Otherwise it passes the mask to a default-argument constructor,
 * found by reflection and cached in constructorRef after the first lookup. toJson writes the same
 * member list.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * Lazily cached default-argument constructor. A race between threads only repeats the lookup,
     * because each thread stores an equal Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * The index of each name here is what selectName returns, so the order must match the when
     * branches, their bits and the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName",
            "lastName", "email", "countryId", "gender", "weight", "promoCode",
            "phoneNumber", "clubExternalId", "userId", "dateOfBirth", "languageId", "claims",
            "source", "sourceUserId")

    /**
     * Shared by all thirteen String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null can be kept as a null weight,
     * matching the Double? parameter type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "weight")

    /**
     * Nested claims objects are read and written by whatever adapter this Moshi instance supplies
     * for UserClaims.
     */
    private val nullableUserClaimsAdapter: JsonAdapter<UserClaims?> =
            moshi.adapter(UserClaims::class.java, emptySet(), "claims")

    /**
     * Reads one JSON object in a single pass, with members in any order. The choice of constructor
     * waits until after endObject.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var countryId: String? = null
        var gender: String? = null
        var weight: Double? = null
        var promoCode: String? = null
        var phoneNumber: String? = null
        var clubExternalId: String? = null
        var userId: String? = null
        var dateOfBirth: String? = null
        var languageId: String? = null
        var claims: UserClaims? = null
        var source: String? = null
        var sourceUserId: String? = null
        // A field's bit is cleared once it has been read.
        var mask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the UserClaims adapter, no member here rejects null: a JSON null just
                    // stores null, and a repeated name overwrites the earlier value.
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    countryId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    weight = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    promoCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    clubExternalId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    dateOfBirth = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    languageId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    claims = nullableUserClaimsAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    sourceUserId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Members this model does not know are skipped, so they do not fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with the fifteen low bits 0x1 through 0x4000 cleared, so it holds only when
        // every member was read.
        if (mask == -32768) {
            return UserInfo(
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
                    claims = claims,
                    source = source,
                    sourceUserId = sourceUserId
            )
        }
        // Some fields were absent: the synthetic constructor applies their defaults.
        val localConstructor: Constructor<UserInfo> = this.constructorRef
                ?: UserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Double::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        UserClaims::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The argument order must match the getDeclaredConstructor types above, ending with mask
        // and the marker slot. With only userId present the mask is -513, leaving fourteen bits
        // set, so those parameters take their null defaults. A type mismatch there would make the
        // lookup throw.
        return localConstructor.newInstance(firstName, lastName, email, countryId, gender, weight,
                promoCode, phoneNumber, clubExternalId, userId, dateOfBirth, languageId, claims,
                source, sourceUserId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all fifteen names in declaration order. Whether null values show up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("countryId")
        nullableStringAdapter.toJson(writer, value.countryId)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("weight")
        nullableDoubleAdapter.toJson(writer, value.weight)
        writer.name("promoCode")
        nullableStringAdapter.toJson(writer, value.promoCode)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("clubExternalId")
        nullableStringAdapter.toJson(writer, value.clubExternalId)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("languageId")
        nullableStringAdapter.toJson(writer, value.languageId)
        writer.name("claims")
        nullableUserClaimsAdapter.toJson(writer, value.claims)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("sourceUserId")
        nullableStringAdapter.toJson(writer, value.sourceUserId)
        writer.endObject()
    }

    /**
     * 30 is the exact result length: 21 prefix characters, 8 for UserInfo and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }
}
