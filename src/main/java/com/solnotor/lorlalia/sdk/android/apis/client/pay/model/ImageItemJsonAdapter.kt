/*
 * Reads and writes ImageItem as a JSON object with the keys baseUrl, format and resolutions.
 * fromJson finds each key by its position in options, so its branch numbers must follow that
 * list's order. Unknown keys are skipped, and a missing or null key leaves its property null.
 * toJson writes the three keys in a fixed order. Whether null values appear in the output depends
 * on the writer's serializeNulls setting.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * An adapter for [ImageItem]
 */
internal class ImageItemJsonAdapter(moshi: Moshi) : JsonAdapter<ImageItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "baseUrl",
        "format",
        "resolutions"
    )

    /**
     * One String adapter serves both baseUrl and format.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    /**
     * A parameterized List<Resolution> type makes Moshi decode each element with its adapter for
     * Resolution.
     */
    private val nullableListOfResolutionAdapter: JsonAdapter<List<Resolution>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Resolution::class.java
            ), emptySet(), "resolutions"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ImageItem)"

    override fun fromJson(reader: JsonReader): ImageItem {
        reader.beginObject()
        var baseUrl: String? = null
        var format: String? = null
        var resolutions: List<Resolution>? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the list.
            when (reader.selectName(options)) {
                0 -> baseUrl = nullableStringAdapter.fromJson(reader)
                1 -> format = nullableStringAdapter.fromJson(reader)
                2 -> resolutions = nullableListOfResolutionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No property is required, so {} yields an ImageItem with all three fields null.
        return ImageItem(
            baseUrl = baseUrl,
            format = format,
            resolutions = resolutions
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("baseUrl")
        nullableStringAdapter.toJson(writer, value.baseUrl)
        writer.name("format")
        nullableStringAdapter.toJson(writer, value.format)
        writer.name("resolutions")
        nullableListOfResolutionAdapter.toJson(writer, value.resolutions)
        writer.endObject()
    }
}
