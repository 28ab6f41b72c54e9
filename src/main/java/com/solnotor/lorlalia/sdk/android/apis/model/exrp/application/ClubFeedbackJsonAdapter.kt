/*
 * Converts ClubFeedback to and from a JSON object with the keys clubExternalId, topic and text,
 * using one shared nullable-string adapter for all three. Reading stores each value in a local and
 * records in a bitmask which keys appeared. If all three appeared, the plain constructor runs.
 * Otherwise a cached reflective constructor applies the defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ClubFeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<ClubFeedback>() {
    /**
     * selectName returns a key's position in this list, so the key order fixes the when branches:
     * 0 is clubExternalId, 1 is topic and 2 is text.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clubExternalId", "topic", "text")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clubExternalId")

    @Volatile
    private var constructorRef: Constructor<ClubFeedback>? = null

    override fun fromJson(reader: JsonReader): ClubFeedback {
        reader.beginObject()
        var clubExternalId: String? = null
        var topic: String? = null
        var text: String? = null
        // Each cleared bit marks a field read from JSON; set bits fall back to the constructor defaults
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key outside options is skipped together with its value, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clubExternalId = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so an explicit null
                    // counts as present.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    topic = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys were read; an object
        // holding only topic leaves 0xfffffffd, so the else branch runs.
        return if (mask == 0xfffffff8.toInt()) {
            ClubFeedback(clubExternalId, topic, text)
        } else {
            // Kotlin's defaults constructor takes the three values, an Int whose set bits select
            // declared defaults, and a marker parameter.
            val localConstructor: Constructor<ClubFeedback> = this.constructorRef ?: ClubFeedback::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker slot; every default here is null, so any missing
            // key yields null.
            localConstructor.newInstance(clubExternalId, topic, text, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ClubFeedback?) {
        // A null model is rejected here; writing null requires wrapping the adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clubExternalId")
        nullableStringAdapter.toJson(writer, value.clubExternalId)
        writer.name("topic")
        nullableStringAdapter.toJson(writer, value.topic)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ClubFeedback" + ')'
    }
}
