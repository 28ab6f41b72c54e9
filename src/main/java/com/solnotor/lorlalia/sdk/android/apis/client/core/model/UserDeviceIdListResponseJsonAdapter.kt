/*
 * Converts UserDeviceIdListResponse to and from a JSON object with one known key, devices, which
 * holds an array of strings. fromJson reads that array through an adapter for List<String> and
 * clears bit 0 of a mask when the key appears. It then builds the result with the plain
 * constructor or, if the key was missing, with a reflective defaults constructor cached in
 * constructorRef. toJson writes the devices key from the current list, which may be null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class UserDeviceIdListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserDeviceIdListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("devices")
    /**
     * The parameterized type lets Moshi resolve an adapter for a list of strings and not a list of
     * arbitrary values.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "devices")
    @Volatile
    private var constructorRef: Constructor<UserDeviceIdListResponse>? = null

    override fun fromJson(reader: JsonReader): UserDeviceIdListResponse? {
        var result: UserDeviceIdListResponse? = null
        var devices: List<String>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    devices = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            result = UserDeviceIdListResponse(devices)
        } else {
            // Fields left unset are filled in by the synthetic defaults constructor
            var localConstructor: Constructor<UserDeviceIdListResponse>? = constructorRef
            if (localConstructor == null) {
                val constructorParams = arrayOfNulls<Class<*>?>(2)
                // Kotlin's List and MutableList both map to java.util.List, which is the erased
                // parameter type the constructor declares.
                constructorParams[0] = MutableList::class.java
                constructorParams[1] = Int::class.javaPrimitiveType
                localConstructor = UserDeviceIdListResponse::class.java.getDeclaredConstructor(
                    *constructorParams,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val constructorParams = arrayOfNulls<Any?>(3)
            constructorParams[0] = devices
            constructorParams[1] = mask
            result = localConstructor!!.newInstance(*constructorParams)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserDeviceIdListResponse?) {
        // Only a null response object is rejected; a null devices list is passed to the list
        // adapter unchanged.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        nullableListOfStringAdapter.toJson(writer, value.devices)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact length of the returned label.
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("UserDeviceIdListResponse").append(')')
        return sb.toString()
    }
}
