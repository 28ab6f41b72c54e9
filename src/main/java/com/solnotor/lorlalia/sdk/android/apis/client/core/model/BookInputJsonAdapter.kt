/*
 * Reads and writes BookInput as a JSON object with six named keys. fromJson maps each key to an
 * index through options, reads it with one of three delegate adapters, and clears one mask bit per
 * property seen. The mask then picks either the plain constructor or a reflective one that fills
 * in defaults. toJson writes all six keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BookInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookInput>() {
    @Volatile
    private var constructorRef: Constructor<BookInput>? = null

    /**
     * Key order sets the index that selectName returns, so it must match the branches in fromJson
     * and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("classId",
	    "userId",
	    "station",
	    "partitionDate",
	    "notes",
	    "paymentId")

    private val stringAdapter: JsonAdapter<String> =
	    moshi.adapter(String::class.java, emptySet(), "classId")

    private val nullableStringAdapter: JsonAdapter<String?> =
	    moshi.adapter(String::class.java, emptySet(), "station")

    private val intAdapter: JsonAdapter<Int> =
	    moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "partitionDate")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BookInput").append(')')
    }

    override fun fromJson(reader: JsonReader): BookInput {
        var classId: String? = null
        var userId: String? = null
        var station: String? = null
        // Bit 3 stays set until the key is read, so the defaults constructor ignores this starting
        // 0 unless partitionDate appeared.
        var partitionDate: Int? = 0
        var notes: String? = null
        var paymentId: String? = null
        // A bit stays set while the matching property has not been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    classId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error here; it does not fall back to the
                    // empty-string default.
                    if (classId == null) {
                        throw Util.unexpectedNull("classId", "classId", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    station = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is kept as
                    // given.
                    mask = mask and 4.inv()
                }
                3 -> {
                    partitionDate = intAdapter.fromJson(reader)
                    if (partitionDate == null) {
                        throw Util.unexpectedNull("partitionDate", "partitionDate", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    paymentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low six bits cleared is -64, so this holds only when all six keys appeared;
        // reading only classId and userId leaves -4.
        if (mask == -64) {
            // Every property was read, so the primary constructor is enough
            return BookInput(
	    classId = classId as String,
	    userId = userId as String,
	    station = station,
	    partitionDate = partitionDate as Int,
	    notes = notes,
	    paymentId = paymentId
	    )
        }
        // Missing properties get their defaults through the synthetic defaults constructor
        val localConstructor: Constructor<BookInput> = this.constructorRef
            ?: BookInput::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask goes in as the extra int argument, and its still-set bits tell the constructor
        // which arguments to replace with defaults. With mask -4, station, partitionDate, notes
        // and paymentId become null, 0, null and null. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(classId, userId, station, partitionDate, notes, paymentId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: BookInput?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All six keys are always written in options order, and nullable properties are passed to
        // their adapter even when null.
        writer.beginObject()
        writer.name("classId")
        stringAdapter.toJson(writer, value_.classId)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("station")
        nullableStringAdapter.toJson(writer, value_.station)
        writer.name("partitionDate")
        intAdapter.toJson(writer, value_.partitionDate)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("paymentId")
        nullableStringAdapter.toJson(writer, value_.paymentId)
        writer.endObject()
    }
}
