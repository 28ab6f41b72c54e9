/*
 * Maps UnBookServiceResult to and from a JSON object with a single result field. fromJson skips
 * any other names. When result is missing, it builds the object through the cached, reflected
 * default-argument constructor so that the default applies. toJson writes result even when it is
 * null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UnBookServiceResultJsonAdapter(moshi: Moshi) : JsonAdapter<UnBookServiceResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "result")

    @Volatile
    private var constructorRef: Constructor<UnBookServiceResult>? = null
    override fun fromJson(reader: JsonReader): UnBookServiceResult {
        var mask = -1
        var result: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Reading result, even as JSON null, clears bit 0x1, so the check below treats
                    // it as present.
                    result = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // Only one bit is tracked, so 0xfffffffe means result appeared. An empty object {} leaves
        // mask at -1 and takes the reflective path.
        if (mask == 0xfffffffe.toInt()) {

            return UnBookServiceResult(result)
        } else {


            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The constructor is looked up once and stored; it takes the result, then the
                // mask, then a null marker.
                localConstructor = UnBookServiceResult::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            return localConstructor!!.newInstance(result,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UnBookServiceResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableStringAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("UnBookServiceResult").plus(")")
    }
}
