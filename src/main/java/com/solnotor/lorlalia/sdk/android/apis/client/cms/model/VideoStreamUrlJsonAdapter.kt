/*
 * Converts VideoStreamUrl to and from a JSON object whose five keys all hold non-null strings.
 * fromJson rejects a JSON null for any key, but fills a missing key with the class's empty-string
 * default. To do this, the mask of keys seen is passed to a default-arguments constructor, which
 * is looked up once and cached. toJson always writes all five keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class VideoStreamUrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoStreamUrl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "hls", "mp4", "chromecast",
        "airPlay")

    /**
     * This single adapter reads all five keys; it returns null for a JSON null, which is why each
     * read is followed by an elvis throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    @Volatile
    private var constructorRef: Constructor<VideoStreamUrl>? = null

    override fun fromJson(reader: JsonReader): VideoStreamUrl {
        var id: String? = null
        var hls: String? = null
        var mp4: String? = null
        var chromecast: String? = null
        var airPlay: String? = null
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
                    // A JSON null aborts the whole read with a JsonDataException that names the
                    // property, the key and the reader path; it is never replaced by the ""
                    // default.
                    id = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    hls = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hls", "hls", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    mp4 = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("mp4", "mp4", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    chromecast = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("chromecast", "chromecast", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    airPlay = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("airPlay", "airPlay", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 means all five bits are cleared, and each local was assigned a non-null string, so
        // every !! holds.
        if (mask0 == -32) {
            return VideoStreamUrl(
                id = id!!,
                hls = hls!!,
                mp4 = mp4!!,
                chromecast = chromecast!!,
                airPlay = airPlay!!
            )
        } else {
            // For {"id":"a","hls":"b"} the mask is -1 & ~0x1 & ~0x2 = -4, so mp4, chromecast and
            // airPlay are set to "" by the constructor, and the nulls passed for them are ignored.
            val localConstructor: Constructor<VideoStreamUrl> = this.constructorRef ?:
            VideoStreamUrl::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                id,
                hls,
                mp4,
                chromecast,
                airPlay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoStreamUrl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Every property is non-null, so each key is always written with a string value.
        stringAdapter.toJson(writer, value_.id)
        writer.name("hls")
        stringAdapter.toJson(writer, value_.hls)
        writer.name("mp4")
        stringAdapter.toJson(writer, value_.mp4)
        writer.name("chromecast")
        stringAdapter.toJson(writer, value_.chromecast)
        writer.name("airPlay")
        stringAdapter.toJson(writer, value_.airPlay)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 = 21 + 14 + 1, the exact result length.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("VideoStreamUrl").append(')')
        }
    }
}
