/*
 * Converts VideoFile to and from JSON with two nullable string keys and a non-null list of
 * ResolutionItem. fromJson tracks the keys it sees in a bit mask. If all three keys are present,
 * it calls the constructor directly; otherwise it uses a cached default-arguments constructor, so
 * a missing resolutions key becomes the class's empty-list default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class VideoFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoFile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("format", "baseUrl", "resolutions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "format")

    /**
     * Types.newParameterizedType builds List<ResolutionItem>, so Moshi supplies an adapter that
     * reads each element as a ResolutionItem.
     */
    private val listOfResolutionItemAdapter: JsonAdapter<List<ResolutionItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ResolutionItem::class.java),
        emptySet(), "resolutions")

    @Volatile
    private var constructorRef: Constructor<VideoFile>? = null

    override fun fromJson(reader: JsonReader): VideoFile {
        var format: String? = null
        var baseUrl: String? = null
        var resolutions: List<ResolutionItem>? = null
        // One bit per property; a bit is cleared once its property has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    format = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null for the list is rejected with a JsonDataException naming the
                    // property, the key and the reader path. The bit is cleared only after a
                    // non-null value, so the !! below holds.
                    resolutions = listOfResolutionItemAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("resolutions", "resolutions", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means all three low bits are cleared.
        if (mask0 == -8) {
            return VideoFile(
                format = format,
                baseUrl = baseUrl,
                resolutions = resolutions!!
            )
        } else {
            // MutableList::class.java is java.util.List, the erased type of the list parameter.
            // For {"format":"mp4"} the mask is -2, so baseUrl and resolutions take their defaults
            // (null and an empty list), and the null passed for resolutions is ignored.
            val localConstructor: Constructor<VideoFile> = this.constructorRef ?:
            VideoFile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                format,
                baseUrl,
                resolutions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("format")
        nullableStringAdapter.toJson(writer, value_.format)
        writer.name("baseUrl")
        nullableStringAdapter.toJson(writer, value_.baseUrl)
        writer.name("resolutions")
        // resolutions is never null, so the list is always written, even when empty.
        listOfResolutionItemAdapter.toJson(writer, value_.resolutions)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 = 21 + 9 + 1, the exact result length.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("VideoFile").append(')')
        }
    }
}
