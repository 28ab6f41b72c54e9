/*
 * Converts LogbookPropertyModel to and from JSON with Moshi. fromJson reads keys into locals and
 * records in a bitmask which of the four keys were present. If all four were, it calls the
 * constructor directly; otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, so absent fields get their declared defaults instead of the locals' placeholders.
 * toJson writes all four keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class LogbookPropertyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogbookPropertyModel>() {
    private val options: Options = Options.of("property", "um", "value", "displayValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "property")

    /**
     * value and displayValue are non-null Float, so a null from this adapter is rejected in
     * fromJson.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "value")

    @Volatile
    private var constructorRef: Constructor<LogbookPropertyModel>? = null

    override fun fromJson(reader: JsonReader): LogbookPropertyModel {
        var property: String? = null
        var um: String? = null
        var value: Float = 0.0f
        var displayValue: Float = 0.0f
        // All 32 bits start set, and bit i stays set while the key with options index i has not
        // been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    property = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    um = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    value = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    displayValue = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayValue", "displayValue", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields present: call the primary constructor directly.
        return if (mask0 == -16) {
            LogbookPropertyModel(
                property = property,
                um = um,
                value = value,
                displayValue = displayValue
            )
        } else {
            // The looked-up signature is the four parameters, then an int mask, then a
            // DefaultConstructorMarker; Kotlin generates this constructor because the class
            // declares default values.
            val localConstructor = this.constructorRef ?: LogbookPropertyModel::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java, Float::class.java,
                    Float::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The constructor applies the default for each parameter whose mask bit is set, so a
            // missing value's 0.0f placeholder becomes Float.MIN_VALUE; null fills the marker
            // slot.
            localConstructor.newInstance(property, um, value, displayValue, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LogbookPropertyModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("property")
        nullableStringAdapter.toJson(writer, value.property)
        writer.name("um")
        nullableStringAdapter.toJson(writer, value.um)
        writer.name("value")
        floatAdapter.toJson(writer, value.value)
        writer.name("displayValue")
        floatAdapter.toJson(writer, value.displayValue)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for "LogbookPropertyModel"
        // and 1 for ')'.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("LogbookPropertyModel").append(')')
        }
    }
}
