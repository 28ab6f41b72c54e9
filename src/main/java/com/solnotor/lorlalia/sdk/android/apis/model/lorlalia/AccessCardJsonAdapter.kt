/*
 * Converts AccessCard to and from JSON objects with Moshi, using one adapter per field type that
 * is obtained from the Moshi instance at construction. fromJson records in a bitmask which keys
 * appeared, then uses that mask to choose between the plain constructor and Kotlin's reflective
 * defaults constructor. toJson writes all three fields in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AccessCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccessCard>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is accountEmail, 1 is
     * userId and 2 is userData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountEmail", "userId",
            "userData")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountEmail")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> =
        moshi.adapter(UserInfo::class.java, emptySet(), "userData")

    /**
     * The constructor is looked up on first need and cached; concurrent first calls may each
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AccessCard>? = null

    override fun fromJson(reader: JsonReader): AccessCard {
        reader.beginObject()
        var accountEmail: String? = null
        var userId: String? = null
        var userData: UserInfo? = null
        // All bits start set, and reading a key clears its bit, so any bit still set marks a
        // parameter that must take its declared default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountEmail = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    // userId is non-null in AccessCard, so an explicit JSON null throws here
                    // instead of falling back to the empty-string default.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    userData = nullableUserInfoAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, which happens only when every key was
        // present.
        return if (mask == 0xfffffff8.toInt()) {
            AccessCard(
                accountEmail = accountEmail,
                userId = userId as String,
                userData = userData
            )
        } else {
            val localConstructor: Constructor<AccessCard> = this.constructorRef ?:
                AccessCard::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                UserInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For example, JSON with only userId gives mask 0xfffffffd, so accountEmail gets ""
            // and userData gets null; an explicit accountEmail null clears its bit and stays null.
            localConstructor.newInstance(
                accountEmail,
                userId,
                userData,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AccessCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountEmail")
        nullableStringAdapter.toJson(writer, value.accountEmail)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userData")
        nullableUserInfoAdapter.toJson(writer, value.userData)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        // Capacity 32 is the 21 + 10 + 1 characters appended.
        append("GeneratedJsonAdapter(").append("AccessCard").append(')')
    }
}
