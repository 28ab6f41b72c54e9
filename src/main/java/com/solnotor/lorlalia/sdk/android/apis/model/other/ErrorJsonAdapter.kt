/*
 * Converts Error to and from a JSON object with the keys field, type, details and errorMessage,
 * reading and writing all four through one shared nullable String adapter. Every property is
 * nullable and has no default, so fromJson needs no presence mask and calls the constructor
 * directly.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.other

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("field", "type", "details", "errorMessage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "field")

    override fun fromJson(reader: JsonReader): Error {
        reader.beginObject()
        // Each property stays null when its key is absent, so a missing key and an explicit JSON
        // null give the same result.
        var field: String? = null
        var type: String? = null
        var details: String? = null
        var errorMessage: String? = null
        while (reader.hasNext()) {
            // Keys not in options are skipped along with their values, and a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> field = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> details = nullableStringAdapter.fromJson(reader)
                3 -> errorMessage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Error(
                field = field,
                type = type,
                details = details,
                errorMessage = errorMessage
        )
    }

    override fun toJson(writer: JsonWriter, value_: Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        nullableStringAdapter.toJson(writer, value_.field)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("details")
        nullableStringAdapter.toJson(writer, value_.details)

        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 27 matches the 21 + 5 + 1 characters appended.
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Error").append(')').toString()
    }
}
