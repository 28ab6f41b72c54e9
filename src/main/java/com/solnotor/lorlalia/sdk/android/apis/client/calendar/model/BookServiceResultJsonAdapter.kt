/*
 * A Moshi adapter that converts BookServiceResult to and from a JSON object with the nullable
 * string keys result and serviceId. fromJson records in a bit mask which keys appeared. When both
 * appeared it calls the primary constructor. Otherwise it calls the Kotlin synthetic
 * default-argument constructor, found by reflection and cached, so that absent keys take their
 * declared defaults. toJson names both keys on every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BookServiceResultJsonAdapter(moshi: Moshi) : JsonAdapter<BookServiceResult>() {

    /**
     * The order here sets what selectName returns: 0 for result, 1 for serviceId and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", 
        "serviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "result")

    @Volatile
    private var constructorRef: Constructor<BookServiceResult>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BookServiceResult").append(')') }

    override fun fromJson(reader: JsonReader): BookServiceResult {
        var result: String? = null
        var serviceId: String? = null
        // Starts as all ones. Bit 0 is cleared when result is read and bit 1 when serviceId is
        // read, even if the value is JSON null or the key repeats.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    serviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // For an unknown key both the name and the value are skipped, so the reader
                    // lines up on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is all ones with bits 0 and 1 cleared, meaning both keys were seen. If only
        // result came in, mask0 is 0xfffffffe, and the set bit 1 tells the synthetic constructor
        // to use the default for serviceId.
        return if (mask0 == 0xfffffffc.toInt()) {
            BookServiceResult(
                result = result,
                serviceId = serviceId
            )
        } else {
            // The reflective lookup runs for the first partial object only, and later calls reuse
            // constructorRef.
            val localConstructor: Constructor<BookServiceResult> = this.constructorRef ?:
            BookServiceResult::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor.
            localConstructor.newInstance(
                result,
                serviceId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookServiceResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableStringAdapter.toJson(writer, value.result)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value.serviceId)
        writer.endObject()
    }
}
