/*
 * Converts Attachment objects to and from JSON objects, sharing one String adapter and one Int
 * adapter fetched from Moshi at construction. fromJson clears a mask bit for each optional key it
 * reads, while type must be present and non-null or reading fails. With all six optional keys
 * present it calls the plain constructor. Otherwise it passes the mask to the Kotlin defaults
 * constructor, looked up by reflection once and cached in constructorRef, so unread properties
 * take their defaults. toJson always writes all seven keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttachmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Attachment>() {
    /**
     * The index order sets the mask bits: url at index 1 clears bit 1, and so on up to duration at
     * index 6, which clears bit 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "url",
            "previewUrl",
            "size",
            "width",
            "height",
            "duration",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * In Kotlin, Int::class.java is the primitive int class, so this matches the Int parameters of
     * the constructor looked up below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<Attachment>? = null

    override fun fromJson(reader: JsonReader): Attachment {
        var type: String? = null
        var url: String? = null
        var previewUrl: String? = null
        var size: Int? = 0
        var width: Int? = 0
        var height: Int? = 0
        var duration: Int? = 0

        reader.beginObject()
        // "type" has no default, so it never clears a bit; every other read clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null type fails here, while a missing type is caught only after the loop.
                0 ->
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    url =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)
                    // Each optional key clears bit 2 to the power of its index; a repeated key
                    // clears the same bit again, and the last value read wins.
                    mask = mask and 2.inv()
                }
                2 -> {
                    previewUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("previewUrl", "previewUrl", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    size =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    width =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("width", "width", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    height =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "height", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    duration =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()

        // -127 is -1 & ~126, that is, bits 1 to 6 cleared and bit 0 still set because type never
        // clears it. JSON with only type and url gives -1 & ~2 = -3, which takes the else branch.
        return if (mask == -127) {
            Attachment(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                url = url as String,
                previewUrl = previewUrl as String,
                size = size as Int,
                width = width as Int,
                height = height as Int,
                duration = duration as Int,
            )
        } else {
            // The parameters mirror the seven properties, followed by the Int mask and Kotlin's
            // default-argument marker; the trailing null below fills that marker.
            val localConstructor =
                constructorRef
                    ?: Attachment::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // type is checked before the call, so a missing type throws missingProperty in both
            // branches.
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                url,
                previewUrl,
                size,
                width,
                height,
                duration,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Attachment?,
    ): Unit =
        if (value == null) {
            // Null is rejected rather than written; wrapping the adapter with nullSafe() handles
            // null before this adapter is reached.
            throw NullPointerException(
                "value_ was " +
                    "null! Wrap in .nullSafe() to write nullable values.",
            )
        } else {
            // Defaults are written too, so the output always carries every key and reads back
            // through the plain-constructor branch.
            writer.beginObject()
            writer.name("type")
            stringAdapter.toJson(writer, value.type)
            writer.name("url")
            stringAdapter.toJson(writer, value.url)
            writer.name("previewUrl")
            stringAdapter.toJson(writer, value.previewUrl)
            writer.name("size")
            intAdapter.toJson(writer, value.size)
            writer.name("width")
            intAdapter.toJson(writer, value.width)
            writer.name("height")
            intAdapter.toJson(writer, value.height)
            writer.name("duration")
            intAdapter.toJson(writer, value.duration)
            writer.endObject()
            Unit
        }

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(")
            append("Attachment")
            append(')')
        }
}
