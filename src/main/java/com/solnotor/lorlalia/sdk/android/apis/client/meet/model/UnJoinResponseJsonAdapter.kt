/*
 * Converts UnJoinResponse to and from a JSON object with one unjoined key, using the same mask
 * scheme as StatusJsonAdapter: a present key clears bit 0 and the object is built directly, while
 * a missing key goes through the cached reflective defaults constructor so unjoined takes its
 * declared default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UnJoinResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnJoinResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unjoined")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "unjoined")

    @Volatile
    private var constructorRef: Constructor<UnJoinResponse>? = null

    /**
     * 36 is exactly the length of GeneratedJsonAdapter(UnJoinResponse).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UnJoinResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UnJoinResponse {
        // Starts at false, not null, so passing it to the primitive boolean parameter in
        // newInstance cannot throw when the key is absent.
        var unjoined: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    unjoined = booleanAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("unjoined", "unjoined", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so unjoined holds a decoded value; for an empty
        // object the mask stays -1.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UnJoinResponse(
                unjoined = unjoined!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<UnJoinResponse> = this.constructorRef ?:
                UnJoinResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // For an empty object this passes false, mask -1 and a null marker; the set bit makes
        // Kotlin use the declared default.
        return localConstructor.newInstance(unjoined, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: UnJoinResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unjoined")
        booleanAdapter.toJson(writer, value_.unjoined)
        writer.endObject()
    }
}
