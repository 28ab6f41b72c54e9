/*
 * Converts SearchEquipmentRequest to and from a JSON object with tags, from and to keys. fromJson
 * reads each known key through a list adapter or an Int adapter, rejects explicit nulls, skips
 * unknown keys and records the keys it found in a bit mask. If all three keys appeared, the data
 * class constructor is called; otherwise a cached reflective defaults constructor supplies the
 * declared defaults for the missing ones. toJson writes all three keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class SearchEquipmentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchEquipmentRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tags", "from", "to")

    private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "tags")

    /**
     * This one adapter is shared by from and to, since both are plain Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "from")

    @Volatile
    private var constructorRef: Constructor<SearchEquipmentRequest>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SearchEquipmentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchEquipmentRequest {
        var tags: MutableList<String>? = null
        // from and to start at 0 so they can be passed to the primitive Int parameters of the
        // defaults constructor; when their keys are absent, the mask bit stays set and the
        // constructor uses the declared default instead.
        var from: Int? = 0
        var to: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the three keys throws, since none of the properties
                    // is nullable.
                    tags = mutableListOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tags", "tags", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    from = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("from", "from", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    to = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, the input {"tags":["a"]} clears only bit 0, giving 0xfffffffe, so the
        // reflective path runs and from and to take their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            SearchEquipmentRequest(
                    tags = tags as MutableList<String>,
                    from = from!!,
                    to = to!!
            )
        } else {
            val localConstructor: Constructor<SearchEquipmentRequest> =
                    this.constructorRef ?:
                    SearchEquipmentRequest::class.java.getDeclaredConstructor(MutableList::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(tags, from, to, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchEquipmentRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        mutableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("from")
        intAdapter.toJson(writer, value_.from)
        writer.name("to")
        intAdapter.toJson(writer, value_.to)
        writer.endObject()
    }
}
