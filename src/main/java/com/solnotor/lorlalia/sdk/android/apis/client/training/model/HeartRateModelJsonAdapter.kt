/*
 * Reads and writes HeartRateModel as a two-key JSON object, mapping the key hr to the property vs.
 * fromJson collects each recognized value into a local and builds the model after the closing
 * brace, while toJson writes t and then hr in that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HeartRateModelJsonAdapter(moshi: Moshi) : JsonAdapter<HeartRateModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("t", "hr")

    /**
     * The boxed Long class makes Moshi return its null-accepting adapter, whereas the primitive
     * class would reject a JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "t")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "vs")

    override fun fromJson(reader: JsonReader): HeartRateModel {
        reader.beginObject()
        var time: Long? = null
        var heartRate: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> time = nullableLongAdapter.fromJson(reader)
                1 -> heartRate = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must run before the model is built, so that the reader is left just past this
        // object for the caller.
        reader.endObject()
        return HeartRateModel(
                t = time,
                vs = heartRate
        )
    }

    override fun toJson(writer: JsonWriter, value: HeartRateModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        nullableLongAdapter.toJson(writer, value.t)
        writer.name("hr")
        nullableIntAdapter.toJson(writer, value.vs)
        writer.endObject()
    }

    /**
     * 36 = 21 for the prefix + 14 for HeartRateModel + 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter(")
            .append("HeartRateModel")
            .append(')')
            .toString()
}
