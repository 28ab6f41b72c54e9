/*
 * Converts an AttendeeJoin to and from a JSON object with six keys. fromJson matches each key by
 * its index in options and reads it with the shared string or boolean adapter. It clears one mask0
 * bit for each of the five properties that have defaults; "region" has no default and no bit.
 * After the object ends, the mask picks either the public constructor or a cached reflective one
 * that fills in defaults for the bits still set. toJson writes all six keys whatever their values.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AttendeeJoinJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AttendeeJoin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nickName", "firstName", "lastName",
            "pictureUrl", "privateProfile", "region")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "nickName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "privateProfile")

    /**
     * Filled on the first read that lacks a defaulted key, and reused by later reads on any
     * thread.
     */
    @Volatile
    private var constructorRef: Constructor<AttendeeJoin>? = null

    override fun fromJson(reader: JsonReader): AttendeeJoin {
        var nickName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var pictureUrl: String? = null
        // false rather than null so the primitive boolean parameter of the reflective constructor
        // always receives a value.
        var privateProfile: Boolean? = false
        var region: String? = null
        // Bits 0 to 4 stand for nickName, firstName, lastName, pictureUrl and privateProfile, in
        // constructor order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for a key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickName", "nickName",
                            reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName",
                            reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName",
                            reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl", "pictureUrl",
                            reader)
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> {
                    privateProfile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privateProfile",
                            "privateProfile", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // Clears no bit, because region has no default; a JSON null here is rejected
                    // like the others.
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
                }
            }
        }
        reader.endObject()
        // Clearing the five low bits of -1 gives -32, so this holds only when every defaulted key
        // was read. A missing region throws on both branches, since it has nothing to fall back
        // to.
        if (mask0 == -32) {
            return AttendeeJoin(
                nickName = nickName as String,
                firstName = firstName as String,
                lastName = lastName as String,
                pictureUrl = pictureUrl as String,
                privateProfile = privateProfile!!,
                region = region ?: throw Util.missingProperty("region", "region", reader)
            )
        } else {
            // Parameter types mirror the declared properties, followed by the Int mask and the
            // marker. For {"nickName":"a","region":"eu"}, mask0 is -1 with bit 0 cleared, which is
            // -2. Bits 1 to 4 stay set, so firstName, lastName, pictureUrl and privateProfile take
            // their defaults, and the values passed for them are ignored.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<AttendeeJoin> = this.constructorRef ?:
                    AttendeeJoin::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                nickName,
                firstName,
                lastName,
                pictureUrl,
                privateProfile,
                region ?: throw Util.missingProperty("region", "region", reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; wrap with nullSafe to allow it.
     */
    override fun toJson(writer: JsonWriter, value: AttendeeJoin?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.name("privateProfile")
        booleanAdapter.toJson(writer, value.privateProfile)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AttendeeJoin").append(')')
    }
}
