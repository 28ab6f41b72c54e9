/*
 * Converts between UserClaims and a JSON object of three boolean members, using Moshi's streaming
 * reader and writer. fromJson marks each member it reads by clearing one bit of an int mask. It
 * then calls either the plain constructor or a default-argument constructor, found by reflection
 * and cached, that fills in the missing members. toJson always writes all three members.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UserClaimsJsonAdapter(moshi: Moshi) : JsonAdapter<UserClaims>() {
    /**
     * Caches the default-argument constructor. Volatile makes it visible across threads, and two
     * threads racing here each store an equal Constructor, so the race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserClaims>? = null

    /**
     * Each name's position here is the index selectName returns, so it must match the when
     * branches and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("acceptPolicyTermCondition",
            "acceptSensitiveDataProcessing", "acceptMarketingTermCondition")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(),
                    "acceptPolicyTermCondition")

    override fun fromJson(reader: JsonReader): UserClaims {
        var acceptPolicyTermCondition: Boolean = false
        var acceptSensitiveDataProcessing: Boolean = false
        var acceptMarketingTermCondition: Boolean = false
        // A field's bit is cleared once it has been read.
        var mask = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a boolean member raises an exception naming the member
                    // instead of being stored.
                    acceptPolicyTermCondition = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("acceptPolicyTermCondition",
                            "acceptPolicyTermCondition", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    acceptSensitiveDataProcessing = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("acceptSensitiveDataProcessing",
                            "acceptSensitiveDataProcessing", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    acceptMarketingTermCondition = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("acceptMarketingTermCondition",
                            "acceptMarketingTermCondition", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x1, 0x2 and 0x4 cleared is -8, so this holds only when every member was
        // read.
        if (mask == -8) {
            return UserClaims(
                    acceptPolicyTermCondition = acceptPolicyTermCondition,
                    acceptSensitiveDataProcessing = acceptSensitiveDataProcessing,
                    acceptMarketingTermCondition = acceptMarketingTermCondition
            )
        }
        // Some fields were absent: the synthetic constructor applies their defaults.
        val localConstructor: Constructor<UserClaims> = this.constructorRef
                ?: UserClaims::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Set bits in mask mark the parameters to default. With only acceptPolicyTermCondition
        // present the mask is -2, so bits 0x2 and 0x4 stay set and the false locals passed for
        // them are ignored.
        return localConstructor.newInstance(acceptPolicyTermCondition, acceptSensitiveDataProcessing,
                acceptMarketingTermCondition, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: UserClaims?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptPolicyTermCondition")
        booleanAdapter.toJson(writer, value.acceptPolicyTermCondition)
        writer.name("acceptSensitiveDataProcessing")
        booleanAdapter.toJson(writer, value.acceptSensitiveDataProcessing)
        writer.name("acceptMarketingTermCondition")
        booleanAdapter.toJson(writer, value.acceptMarketingTermCondition)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UserClaims").append(')')
    }
}
