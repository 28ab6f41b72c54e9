/*
 * Converts TgAppAccessLink to and from a JSON object with a single key, shortLink. fromJson walks
 * the object's names against the options table and records in a bit mask whether shortLink
 * appeared. It then builds the result with the plain constructor, or with a defaults-applying
 * constructor that is found by reflection once and cached in constructorRef. toJson writes the
 * same key back, and toString returns a fixed label.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TgAppAccessLinkJsonAdapter(moshi: Moshi) : JsonAdapter<TgAppAccessLink>() {
    /**
     * selectName returns a key's position in this list, so branch 0 below means shortLink.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shortLink")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shortLink")
    @Volatile
    private var constructorRef: Constructor<TgAppAccessLink>? = null

    override fun fromJson(reader: JsonReader): TgAppAccessLink {
        var result: TgAppAccessLink? = null
        var shortlink: String? = null
        // All bits start set; reading shortLink clears bit 0, which turns -1 into -2.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown key unconsumed, so its name and then its value
                    // must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    shortlink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            result = TgAppAccessLink(shortlink)
        } else {
            // Fields left unset are filled in by the synthetic defaults constructor
            var localConstructor: Constructor<TgAppAccessLink>? = constructorRef
            if (localConstructor == null) {
                val constructorParams = arrayOfNulls<Class<*>?>(2)
                constructorParams[0] = String::class.java
                constructorParams[1] = Int::class.javaPrimitiveType
                localConstructor = TgAppAccessLink::class.java.getDeclaredConstructor(
                    *constructorParams,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Concurrent callers may each perform the lookup, and any constructor stored here
                // is equivalent.
                this.constructorRef = localConstructor
            }
            val constructorParams = arrayOfNulls<Any?>(3)
            constructorParams[0] = shortlink
            constructorParams[1] = mask
            result = localConstructor!!.newInstance(*constructorParams)
        }
        return result!!
    }

    override fun toJson(writer: JsonWriter, value: TgAppAccessLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shortLink")
        nullableStringAdapter.toJson(writer, value.shortLink)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of the returned label.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("TgAppAccessLink").append(')')
        return sb.toString()
    }
}
