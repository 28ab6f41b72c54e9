/*
 * Converts a PublishEventsResponse to and from a JSON object with one boolean "result" key.
 * fromJson records in mask0 whether "result" appeared, then builds the object either through the
 * public constructor or through a cached reflective constructor that fills in defaults. toJson
 * always writes the key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PublishEventsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PublishEventsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "result")

    @Volatile
    private var constructorRef: Constructor<PublishEventsResponse>? = null

    override fun fromJson(reader: JsonReader): PublishEventsResponse {
        // Starts as false, not null, so the primitive constructor parameter gets a value even when
        // the key is absent; the mask then makes the constructor use its own default.
        var result: Boolean? = false
        // All bits set means every defaulted parameter still needs its default; reading "result"
        // clears bit 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected rather than replaced by the default.
                    result = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
                            reader)
                    mask0 = mask0 and 0x01.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, so this branch runs only when "result" was read and can be
        // passed directly.
        if (mask0 == -2) {
            return PublishEventsResponse(
                result = result!!
            )
        } else {
            // Looked up once and cached; the Int parameter is Kotlin's default mask, where a set
            // bit tells the constructor to use that parameter's default.
            val localConstructor: Constructor<PublishEventsResponse> = this.constructorRef ?:
                    PublishEventsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                result,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PublishEventsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        booleanAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the built string: 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PublishEventsResponse").append(')')
    }
}
