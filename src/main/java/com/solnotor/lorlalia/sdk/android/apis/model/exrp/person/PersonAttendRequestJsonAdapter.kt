/*
 * Converts PersonAttendRequest to and from JSON with Moshi, mapping keys fromDate, toDate and
 * attendType onto properties from, to and type. fromJson notes in a bit mask which keys appeared.
 * It then builds through the primary constructor or, if any key was missing, through Kotlin's
 * default-argument constructor, looked up by reflection once and cached in constructorRef.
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

class PersonAttendRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonAttendRequest>() {
    /**
     * selectName returns the position in this list, so the order must match the when branches: 0
     * fromDate, 1 toDate, 2 attendType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fromDate", "toDate", "attendType")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "from")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<PersonAttendRequest>? = null

    override fun fromJson(reader: JsonReader): PersonAttendRequest? {
        var fromDate: Int? = null
        var toDate: Int? = null
        var attendType: String? = null
        // All bits start set and each key read clears one; bits left set tell the default
        // constructor which parameters take their defaults. A JSON null still clears its bit, so
        // that value stays null rather than taking the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fromDate = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    toDate = nullableIntAdapter.fromJson(reader)
                    mask = mask and (2).inv()
                }
                2 -> {
                    attendType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so all keys were present. For {"fromDate":5} the
        // mask is -2, so the reflective path runs and to and type take their declared defaults.
        if (mask == -8) {
            return PersonAttendRequest(fromDate, toDate, attendType)
        } else {
            val localConstructor = this.constructorRef
                    ?: PersonAttendRequest::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            return localConstructor.newInstance(fromDate, toDate, attendType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonAttendRequest?) {
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("fromDate")
        nullableIntAdapter.toJson(writer, value_!!.from)

        writer.name("toDate")
        nullableIntAdapter.toJson(writer, value_.to)

        writer.name("attendType")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonAttendRequest)"
    }
}
