/*
 * Converts UserBookingDetails to and from a JSON object with six keys, all read and written
 * through nullable adapters. fromJson streams the object, matches each key against the options
 * table, keeps each value in a local and clears that key's bit in a mask. After the object closes,
 * the mask picks either the plain constructor or a default-arguments constructor found by
 * reflection and cached in constructorRef. toJson writes every key in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UserBookingDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserBookingDetails>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so this order
     * must match the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "userId",
        "status", "bookedOnUtc", "reminderOnUtc", "waitingListOnUtc")

    /**
     * Asking for the boxed Boolean type gives an adapter that reads a JSON null as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "success")

    /**
     * This one adapter serves all five string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<UserBookingDetails>? = null

    override fun fromJson(reader: JsonReader): UserBookingDetails {
        var success: Boolean? = null
        var userId: String? = null
        var status: String? = null
        var bookedOnUtc: String? = null
        var reminderOnUtc: String? = null
        var waitingListOnUtc: String? = null
        // One bit per property; a bit is cleared once its property has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is unknown; the name is not consumed by selectName, so
            // skipName must run before skipValue discards the value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so an explicit null is passed on rather
                    // than replaced by a default; with a duplicate key, the later value wins.
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookedOnUtc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    reminderOnUtc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    waitingListOnUtc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its six low bits cleared, which means every key was present and all
        // arguments can be passed directly.
        if (mask0 == -64) {
            return UserBookingDetails(
                success = success,
                userId = userId,
                status = status,
                bookedOnUtc = bookedOnUtc,
                reminderOnUtc = reminderOnUtc,
                waitingListOnUtc = waitingListOnUtc
            )
        } else {
            // A Kotlin default-arguments constructor takes an extra int in which a set bit makes
            // that parameter use its default, plus a marker. For example, if only success and
            // userId arrived, then mask = -1 & ~0x1 & ~0x2 = -4, so bits 2 to 5 stay set and those
            // four properties take their defaults.
            val localConstructor: Constructor<UserBookingDetails> = this.constructorRef ?:
            UserBookingDetails::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                success,
                userId,
                status,
                bookedOnUtc,
                reminderOnUtc,
                waitingListOnUtc,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserBookingDetails?) {
        if (value_ == null) {
            // The non-null contract is enforced here; callers wrap the adapter with nullSafe() to
            // accept null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        // A null property goes to the nullable adapter as JSON null, and the writer may drop the
        // pair when it is not serializing nulls.
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("bookedOnUtc")
        nullableStringAdapter.toJson(writer, value_.bookedOnUtc)
        writer.name("reminderOnUtc")
        nullableStringAdapter.toJson(writer, value_.reminderOnUtc)
        writer.name("waitingListOnUtc")
        nullableStringAdapter.toJson(writer, value_.waitingListOnUtc)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is the exact result length: 21 + 18 + 1.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("UserBookingDetails").append(')')
        }
    }
}
