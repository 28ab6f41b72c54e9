/*
 * Reads and writes SendHRDataBody with Moshi. fromJson records in mask0 whether the defaulted
 * "type" key was read. If it was, the adapter calls the normal constructor. If it was not, the
 * adapter calls Kotlin's synthetic defaults constructor through reflection so that the default
 * type applies; that constructor is looked up once and cached in constructorRef. toJson always
 * writes all three keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendHRDataBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendHRDataBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("heartRateValue",
        "meetingId", "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet<Annotation>(), "heartRateValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "meetingId")

    /**
     * This adapter is non-null, so an explicit JSON null for "type" throws instead of falling back
     * to the default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "type")

    /**
     * Volatile makes the cached constructor visible across threads; two racing threads may each
     * look it up and store the same result.
     */
    @Volatile
    private var constructorRef: Constructor<SendHRDataBody>? = null

    override fun fromJson(reader: JsonReader): SendHRDataBody {
        var heartRateValue: Int? = null
        var meetingId: String? = null
        var type: String? = null
        // All bits start set, meaning "use the default". Bit 2 (value 4) stands for type, the
        // third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> heartRateValue = nullableIntAdapter.fromJson(reader)
                1 -> meetingId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    // This clears bit 2: -1 and the inverse of 4 gives -5.
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // For example, {"type":"X"} leaves mask0 at -5 and takes the direct path, while
        // {"heartRateValue":70} leaves it at -1 and takes the reflective path.
        if (mask0 == -5) {

            return SendHRDataBody(
                heartRateValue = heartRateValue,
                meetingId = meetingId,
                type = type!!
            )
        } else {
            // A field with a default was missing: the synthetic constructor fills it in from the mask.
            val localConstructor: Constructor<SendHRDataBody> = this.constructorRef ?:
            SendHRDataBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // On this path type is still null, but its mask bit is set, so the synthetic
            // constructor substitutes the default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(heartRateValue, meetingId, type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SendHRDataBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("heartRateValue")
        nullableIntAdapter.toJson(writer, value.heartRateValue)

        writer.name("meetingId")
        nullableStringAdapter.toJson(writer, value.meetingId)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("SendHRDataBody").append(')')
        }
    }
}
