/*
 * Converts ParticipationQRCode to and from a JSON object with the keys data and type, both read
 * and written as non-null strings. fromJson records in a bit mask which keys it saw. If both keys
 * were present, it calls the plain constructor. Otherwise it calls Kotlin's default-argument
 * constructor, found by reflection and cached, so missing keys take their declared defaults.
 * toJson writes both keys in a fixed order and rejects a null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.booking

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ParticipationQRCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipationQRCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data")
    /**
     * Set on the first use of the defaults path; if two threads race, both look up and store the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ParticipationQRCode>? = null

    override fun fromJson(reader: JsonReader): ParticipationQRCode {
        var data_: String? = null
        var type: String? = null
        // Starts with every bit set; reading data clears bit 0 and reading type clears bit 1, so a
        // bit left set marks a field that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with only data present, mask0 ends at 0xfffffffe, not 0xfffffffc, so the
        // reflective path supplies the empty default for type.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ParticipationQRCode(
                data = data_ as String,
                type = type as String
            )
        } else {
            @Suppress("RedundantExplicitType")
            val localConstructor: Constructor<ParticipationQRCode> = this.constructorRef ?:
                ParticipationQRCode::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { this.constructorRef = it }
            // The trailing null fills the marker parameter that tells this constructor apart from
            // the primary one.
            return localConstructor.newInstance(
                data_,
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ParticipationQRCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the built string.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ParticipationQRCode").append(')')
        }
}
