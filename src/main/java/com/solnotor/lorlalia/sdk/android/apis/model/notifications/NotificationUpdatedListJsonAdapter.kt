/*
 * Converts NotificationUpdatedList to and from a JSON object with the single key result, handing
 * the value to a Boolean adapter from Moshi. fromJson tracks in a one-bit mask whether result
 * appeared and uses the defaults constructor when it did not, while toJson always writes the key.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationUpdatedListJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationUpdatedList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "result")

    /**
     * Caches the reflective defaults constructor after its first lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationUpdatedList>? = null
    override fun fromJson(reader: JsonReader): NotificationUpdatedList {
        var result: Boolean? = false
        reader.beginObject()
        // -1 has every bit set; reading result clears bit 0, which gives -2.
        var _mask = -1
        while (reader.hasNext()) {
            // Keys not in options are skipped along with their values, and a repeated result key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // result
                    result = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("result", "result", reader)
                    _mask = _mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (_mask == -2) {
            return NotificationUpdatedList(
                    result = result as Boolean
            )
        } else {
            // The property was absent: let the defaults constructor fill it in from the mask
            val localConstructor: Constructor<NotificationUpdatedList> = this.constructorRef ?: NotificationUpdatedList::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // This branch runs only when result was absent: bit 0 of the mask is still set, so the
            // constructor ignores the false passed in and applies the declared default.
            return localConstructor.newInstance(result, _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotificationUpdatedList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        booleanAdapter.toJson(writer, value_.result)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 is exactly the 21 + 23 + 1 characters appended.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("NotificationUpdatedList").append(')').toString()
    }
}
