/*
 * Converts PersonId to and from JSON with Moshi using the keys id and center. Both are non-null
 * strings, so a JSON null for either throws through Util.unexpectedNull. A missing key instead
 * leaves its mask bit set, and Kotlin's default-argument constructor, found once by reflection and
 * cached, fills in that property's default.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects
import kotlin.collections.emptySet

class PersonIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonId>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "center")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<PersonId>? = null

    override fun fromJson(reader: JsonReader): PersonId? {
        var id: String? = null
        var center: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id",
                                    "id", reader)

                    // -2 equals the inverse of 1, so this clears only the id bit.
                    mask = mask and -2
                }
                1 -> {
                    center = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("center", "center",
                                    reader)

                    mask = mask and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared, so both strings were read and the as String casts cannot
        // fail. For {"id":"7"} the mask is -2, and center falls back to its empty default.
        return if (mask == -4) {
            PersonId(
                    id = id as String, center = center as String)
        } else {
            val localConstructor = this.constructorRef
                    ?: PersonId::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            localConstructor.newInstance(id, center, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonId?) {
        // A null value throws here with this message instead of writing anything.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_!!.id)
        writer.name("center")
        stringAdapter.toJson(writer, value_.center)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonId)"
    }
}
