/*
 * Converts PersonAttendResponse to and from JSON with Moshi, where the only key, attends, holds a
 * list of PersonAttend. fromJson tracks in a bit mask whether attends was read. It then calls the
 * primary constructor or, if attends was absent, Kotlin's default-argument constructor, which is
 * looked up by reflection on first use and cached in constructorRef.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects
import kotlin.collections.emptySet

class PersonAttendResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonAttendResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("attends")
    /**
     * Built from a parameterized List<PersonAttend> type so Moshi supplies the element adapter for
     * PersonAttend; the nullable type lets a JSON null decode to null.
     */
    private val nullableListOfPersonAttendAdapter = moshi.adapter<List<PersonAttend>?>(
        Types.newParameterizedType(List::class.java, PersonAttend::class.java),
        emptySet(), "result"
    )

    @Volatile
    private var constructorRef: Constructor<PersonAttendResponse>? = null

    override fun fromJson(reader: JsonReader): PersonAttendResponse? {
        var attends: List<PersonAttend>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attends = nullableListOfPersonAttendAdapter.fromJson(reader)
                    mask = mask and (1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 1 was cleared, so attends was present, even if its value was null. For {}
        // the mask stays -1, and the default constructor gives result its default of null.
        return if (mask == -2) {
            PersonAttendResponse(
                result = attends
            )
        } else {
            val localConstructor: Constructor<PersonAttendResponse> =
                this.constructorRef
                    ?: PersonAttendResponse::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                attends,
                mask,
                /* DefaultConstructorMarker */
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonAttendResponse?) {
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("attends")
        nullableListOfPersonAttendAdapter.toJson(writer, value_!!.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PersonAttendResponse)"
}
