/*
 * Converts Abstract to and from JSON for Moshi. fromJson matches keys against a fixed option list,
 * skips unknown ones, and passes every property straight to the constructor. toJson writes the
 * four keys in declaration order, delegating lists of ImageItem and the three strings to adapters
 * resolved once from the supplied Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentaggregator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem

/**
 * JsonAdapter for [Abstract].
 */
@Suppress(
    "DEPRECATION", "unused", "ArrayInDataClass", "RedundantVisibilityModifier",
    "UnnecessaryAnnotationUseSiteTarget", "NewApi"
)
internal class AbstractJsonAdapter(moshi: Moshi) : JsonAdapter<Abstract>() {
    /**
     * Each name's index is the branch number used in fromJson's when, so the order must stay in
     * step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("images", "image", "video",
            "description")

    private val nullableListOfImageItemAdapter: JsonAdapter<List<ImageItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageItem::class.java),
            emptySet(), "images")

    /**
     * One nullable string adapter serves image, video and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image")

    override fun fromJson(reader: JsonReader): Abstract {
        var images: List<ImageItem>? = null
        var image: String? = null
        var video: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their full values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> images = nullableListOfImageItemAdapter.fromJson(reader)
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> video = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // All four arguments are always passed and Abstract declares no defaults, so no mask or
        // reflective constructor is needed; a key absent from the JSON simply yields null.
        return Abstract(
            images = images,
            image = image,
            video = video,
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: Abstract?) {
        // Writing a null Abstract directly throws; nullSafe() must wrap the adapter for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        nullableListOfImageItemAdapter.toJson(writer, value_.images)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("video")
        nullableStringAdapter.toJson(writer, value_.video)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * 30 is the exact length of "GeneratedJsonAdapter(Abstract)": 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Abstract").append(')')
    }
}
