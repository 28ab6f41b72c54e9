/*
 * Converts EventBookRequest to and from a JSON object with a single status key. The string value
 * itself is handled by a nullable String adapter taken from the supplied Moshi instance. fromJson
 * walks the object's keys and uses a bit mask to note whether status appeared. If it did, fromJson
 * calls the primary constructor directly; if not, it goes through the Kotlin synthetic default
 * constructor, found by reflection, so the declared default applies. That constructor is cached in
 * a volatile field shared by all calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantSamConstructor", "MemberVisibilityCanBePrivate", "RedundantExplicitType",
    "PrivatePropertyName")
public class EventBookRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventBookRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    public override fun fromJson(reader: JsonReader): EventBookRequest {
        var status: String? = null
        // All bits start set (-1), and clearing a bit marks that parameter as read. For example,
        // reading status leaves -1 and ~1 = -2, which equals 0x00000001.inv().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 cleared means "status" was present; otherwise the default value is used.
        return if (mask0 == 0x00000001.inv()) {
            EventBookRequest(status)
        } else {
            // This branch is reached when status was absent and the mask is still -1. The set bit
            // tells the synthetic constructor to use the parameter default, and the trailing null
            // fills the marker slot.
            val localConstructor: Constructor<EventBookRequest> =
                this.constructorRef ?: EventBookRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                status,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: EventBookRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EventBookRequest").append(')')
    }

    /**
     * Assigned lazily without a lock, so racing threads may each look the constructor up, which
     * only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<EventBookRequest>? = null
}
