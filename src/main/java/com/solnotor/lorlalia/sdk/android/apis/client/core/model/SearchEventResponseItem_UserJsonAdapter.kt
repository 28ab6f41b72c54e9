/*
 * Converts JSON objects to and from SearchEventResponseItem.User using Moshi. fromJson reads the
 * object's keys in one pass, matches each against options by index and passes the value to one of
 * three nullable adapters. Keys it does not know are skipped, and keys that are absent stay null.
 * toJson writes all ten keys in a fixed order. The JSON key "id" maps to the property userId in
 * both directions.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchEventResponseItem_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchEventResponseItem.User>() {
    /**
     * The order of these names sets the index that selectName returns, and the when branches in
     * fromJson depend on it, so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birthDate", "email",
        "firstName", "gender", "hasPrivateProfile", "id", "lastName", "nickName", "pictureHttp",
        "pictureHttps")

    /**
     * The boxed Integer type is used so that a JSON null reads as a Kotlin null rather than
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet<Annotation>(), "birthDate")

    /**
     * This single adapter serves all eight string keys, not only email.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "email")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(), "hasPrivateProfile")

    override fun fromJson(reader: JsonReader): SearchEventResponseItem.User {
        reader.beginObject()

        // Every local starts as null, so a missing key gives a null property; if a key appears
        // twice, the last value wins.
        var birthDate: Int? = null
        var email: String? = null
        var firstName: String? = null
        var gender: String? = null
        var hasPrivateProfile: Boolean? = null
        var id: String? = null
        var lastName: String? = null
        var nickName: String? = null
        var pictureHttp: String? = null
        var pictureHttps: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // When selectName returns -1 it has not consumed the name, so the name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> birthDate = nullableIntAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> gender = nullableStringAdapter.fromJson(reader)
                4 -> hasPrivateProfile = nullableBooleanAdapter.fromJson(reader)
                // The JSON "id" value is stored here and later passed to the constructor as
                // userId.
                5 -> id = nullableStringAdapter.fromJson(reader)
                6 -> lastName = nullableStringAdapter.fromJson(reader)
                7 -> nickName = nullableStringAdapter.fromJson(reader)
                8 -> pictureHttp = nullableStringAdapter.fromJson(reader)
                9 -> pictureHttps = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SearchEventResponseItem.User(
            birthDate = birthDate,
            email = email,
            firstName = firstName,
            gender = gender,
            hasPrivateProfile = hasPrivateProfile,
            userId = id,
            lastName = lastName,
            nickName = nickName,
            pictureHttp = pictureHttp,
            pictureHttps = pictureHttps
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchEventResponseItem.User?) {
        // A null top-level value is rejected here; callers that need nulls must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("birthDate")
        nullableIntAdapter.toJson(writer, value.birthDate)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)

        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)

        writer.name("hasPrivateProfile")
        nullableBooleanAdapter.toJson(writer, value.hasPrivateProfile)

        // The userId property is written under the key "id", matching what fromJson reads.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.userId)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value.nickName)

        writer.name("pictureHttp")
        nullableStringAdapter.toJson(writer, value.pictureHttp)

        writer.name("pictureHttps")
        nullableStringAdapter.toJson(writer, value.pictureHttps)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("SearchEventResponseItem.User").append(')')
        }
    }
}
