/*
 * Converts SignedCookieRequest to and from JSON with Moshi and requires a non-null url key.
 * Because url has no default, fromJson builds the object directly, with no mask or reflection, and
 * toJson writes the single key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter that reads and writes [SignedCookieRequest] as JSON.
 */
public class SignedCookieRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignedCookieRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    /**
     * 41 is the length of "GeneratedJsonAdapter(SignedCookieRequest)".
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("SignedCookieRequest").append(')') }

    override fun fromJson(reader: JsonReader): SignedCookieRequest {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // A JSON null url throws at once through unexpectedNull; unknown keys are
                    // skipped above.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If the key never appeared, url is still null and missingProperty throws
        // JsonDataException; a repeated key keeps its last value.
        return SignedCookieRequest(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SignedCookieRequest?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
