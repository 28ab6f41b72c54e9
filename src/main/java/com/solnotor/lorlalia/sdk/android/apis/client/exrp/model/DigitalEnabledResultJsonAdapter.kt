/*
 * Converts DigitalEnabledResult to and from a JSON object with one allowed key, handing the value
 * to Moshi's Boolean adapter. Reading records in a bit mask whether allowed appeared. If it did,
 * the plain constructor is used; if not, the Kotlin default-arguments constructor is used, looked
 * up once by reflection and then cached. Writing names allowed on every call and throws when the
 * object itself is null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.exrp.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class DigitalEnabledResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DigitalEnabledResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("allowed")

    /**
     * The boxed Boolean type lets a JSON null decode to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowed")

    @Volatile
    private var constructorRef: Constructor<DigitalEnabledResult>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DigitalEnabledResult").append(')')
    }

    override fun fromJson(reader: JsonReader): DigitalEnabledResult? {
        var allowed: Boolean? = null
        // Every bit starts set, and reading allowed clears bit 0, so a present key leaves ~1,
        // which is -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // allowed
                    allowed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 1.inv()) {
            return DigitalEnabledResult(allowed)
        } else {
            // Without allowed, bit 0 stays set and the synthetic constructor fills in the declared
            // default, null.
            val localConstructor = this.constructorRef
                    ?: run {
                        val newConstructor = DigitalEnabledResult::class.java.getDeclaredConstructor(
                                java.lang.Boolean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        newConstructor.also { this.constructorRef = it }
                    }
            return localConstructor.newInstance(
                    allowed,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DigitalEnabledResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("allowed")
        nullableBooleanAdapter.toJson(writer, value.allowed)

        writer.endObject()
    }
}
