/*
 * Converts FeedbackResponse to and from a JSON object whose only known key is messageId, using the
 * same mask scheme as the request adapter. fromJson clears bit 0 when the key is read and builds
 * the object directly in that case; otherwise it calls the cached defaults constructor. toJson
 * writes the one key for a non-null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.lorlalia.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class FeedbackResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedbackResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messageId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "messageId")

    @Volatile
    private var constructorRef: Constructor<FeedbackResponse>? = null

    override fun fromJson(reader: JsonReader): FeedbackResponse {
        var messageId: String? = null
        // Bit 0 stays set when messageId is absent, which tells the defaults constructor to apply
        // the null default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"messageId":null} leaves the mask at 0xFFFFFFFE and takes this branch,
        // while {} leaves it at -1 and goes through reflection.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return FeedbackResponse(
                messageId = messageId
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FeedbackResponse> =
                this.constructorRef ?:
                    FeedbackResponse::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(messageId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeedbackResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value.messageId)

        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 characters of the prefix, 16 of the class name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FeedbackResponse").append(')') }
}
