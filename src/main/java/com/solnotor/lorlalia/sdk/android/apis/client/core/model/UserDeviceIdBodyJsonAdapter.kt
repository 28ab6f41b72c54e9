/*
 * Converts UserDeviceIdBody to and from a JSON object whose only known key is deviceId. fromJson
 * skips unknown keys and reads deviceId with a nullable adapter. It notes that the key was present
 * by clearing bit 0 of a mask. A mask of -2 selects the plain constructor, and any other value
 * selects the reflective defaults constructor cached in constructorRef. toJson rejects a null body
 * and writes deviceId, which may be null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UserDeviceIdBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UserDeviceIdBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")
    @Volatile
    private var constructorRef: Constructor<UserDeviceIdBody>? = null

    override fun fromJson(reader: JsonReader): UserDeviceIdBody? {
        var result: UserDeviceIdBody? = null
        var deviceId: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present, so the field receives null
                    // directly.
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared; if the key never appeared, the mask stays -1.
        if (mask == -2) {
            result = UserDeviceIdBody(deviceId)
        } else {
            // Fields left unset are filled in by the synthetic defaults constructor
            var localConstructor: Constructor<UserDeviceIdBody>? = constructorRef
            if (localConstructor == null) {
                val constructorParams = arrayOfNulls<Class<*>?>(2)
                constructorParams[0] = String::class.java
                constructorParams[1] = Int::class.javaPrimitiveType
                localConstructor = UserDeviceIdBody::class.java.getDeclaredConstructor(
                    *constructorParams,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val constructorParams = arrayOfNulls<Any?>(3)
            constructorParams[0] = deviceId
            // A set bit 0 tells the constructor to use the declared default of null.
            constructorParams[1] = mask
            result = localConstructor!!.newInstance(*constructorParams)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserDeviceIdBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of the returned label, so the builder does not need to grow.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("UserDeviceIdBody").append(')')
        return sb.toString()
    }
}
