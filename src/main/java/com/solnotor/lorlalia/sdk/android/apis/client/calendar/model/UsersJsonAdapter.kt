/*
 * Converts Users to and from JSON objects with Moshi, using a String delegate for three properties
 * and a Boolean delegate for hasPrivateProfile. fromJson records which of the four keys appeared
 * in a bitmask and, when any is missing, calls Kotlin's synthetic defaults constructor through a
 * reflectively found, lazily cached constructor. toJson writes the four keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UsersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Users>() {
    /**
     * The key at index n clears bit 1 shl n in fromJson, so "hasPrivateProfile" at index 3 clears
     * 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "nickName",
            "pictureHttps",
            "hasPrivateProfile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so a JSON null yields null instead of
     * failing as the primitive boolean adapter would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "hasPrivateProfile")

    @Volatile
    private var constructorRef: Constructor<Users>? = null

    override fun fromJson(reader: JsonReader): Users {
        // A set bit n means key n has not been seen yet; a key that is present with a null value
        // still clears its bit.
        var mask0 = -1
        var id: String? = null
        var nickName: String? = null
        var pictureHttps: String? = null
        var hasPrivateProfile: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key and its entire value are skipped so the loop can move
                    // on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    pictureHttps = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    hasPrivateProfile = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are cleared, so every key was present. For example,
        // JSON with only nickName leaves 0xfffffffd and takes the reflective path.
        return if (mask0 == 0xfffffff0.toInt()) {
            Users(
                id = id,
                nickName = nickName,
                pictureHttps = pictureHttps,
                hasPrivateProfile = hasPrivateProfile
            )
        } else {
            // The argument types must match the synthetic constructor exactly, with Boolean boxed,
            // then the int mask and the marker, or getDeclaredConstructor throws.
            val constructorRef = this.constructorRef ?:
                Users::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask selects which arguments become defaults, and null fills the marker slot.
            constructorRef.newInstance(id,
                nickName,
                pictureHttps,
                hasPrivateProfile,
                mask0,
                null
            )
        }
    }

    /**
     * A null root value throws, and null properties are left out unless the writer serializes
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value: Users?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.name("pictureHttps")
        nullableStringAdapter.toJson(writer, value.pictureHttps)
        writer.name("hasPrivateProfile")
        nullableBooleanAdapter.toJson(writer, value.hasPrivateProfile)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Users)": 21 characters, plus 5,
     * plus 1.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Users").append(')')
    }
}
