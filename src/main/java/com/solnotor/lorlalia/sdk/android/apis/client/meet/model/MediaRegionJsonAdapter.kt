/*
 * Serializes MediaRegion as a JSON object with one nullable "region" string. fromJson marks in
 * mask0 whether the key was present. A present key goes straight to the primary constructor. An
 * absent key goes through the default-arguments constructor, found by reflection once and kept in
 * constructorRef. The declared default for region is null, so a missing key and an explicit JSON
 * null both end with a null region.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MediaRegionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaRegion>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "region"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "region"
    )

    @Volatile
    private var constructorRef: Constructor<MediaRegion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MediaRegion" + ")"

    override fun fromJson(reader: JsonReader): MediaRegion {
        var region_: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and clears the bit just like a string value; only a
                    // missing key leaves bit 0 set.
                    region_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Present key: mask0 is 0xfffffffe and the value read is passed as is. Absent key: mask0
        // stays -1, and bit 0 tells the constructor to apply the default.
        return if (mask0 == 0xfffffffe.toInt()) {
            MediaRegion(
                region = region_
            )
        } else {
            // The reflective lookup runs at most once per adapter in the common case; later
            // absent-key parses reuse the cached constructor.
            val localConstructor: Constructor<MediaRegion> =
                this.constructorRef ?: MediaRegion::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                region_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaRegion?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("region")
        // A null region is handed to the nullable adapter. Whether the key then appears with a
        // JSON null depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }
}
