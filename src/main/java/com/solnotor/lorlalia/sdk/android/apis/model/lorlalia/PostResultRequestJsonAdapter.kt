/*
 * Reads and writes PostResultRequest as a one-key JSON object with Moshi. fromJson tracks whether
 * "result" appeared through a bitmask, skips unknown keys, and falls back to Kotlin's defaults
 * constructor when the key is absent. The constructor found by reflection is cached for later
 * calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PostResultRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResultRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "result")

    @Volatile
    private var constructorRef: Constructor<PostResultRequest>? = null

    override fun fromJson(reader: JsonReader): PostResultRequest {
        reader.beginObject()
        var result: String? = null
        // Bit 0 stays set until "result" is read, which tells the defaults constructor to use the
        // empty-string default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for result throws rather than becoming the default, because the
                    // property is non-null.
                    result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                            "result", reader)
                    mask = mask and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, so result was read and the plain constructor
        // suffices.
        return if (mask == 0xfffffffe.toInt()) {
            PostResultRequest(
                result = result as String
            )
        } else {
            // This branch is reached when "result" is missing; with mask -1 the constructor gives
            // result "".
            val localConstructor: Constructor<PostResultRequest> = this.constructorRef ?:
                PostResultRequest::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(
                result,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PostResultRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    /**
     * Capacity 39 is the 21 + 17 + 1 characters appended.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PostResultRequest").append(')')
    }
}
