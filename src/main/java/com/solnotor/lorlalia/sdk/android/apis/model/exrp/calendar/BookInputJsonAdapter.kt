/*
 * Converts BookInput to and from a JSON object with the keys partitionDate, station and userId.
 * partitionDate and userId must not be JSON null, but station may be. fromJson tracks which keys
 * it read in a bit mask and uses the plain constructor only when all three appeared. Otherwise it
 * makes a cached reflective call to Kotlin's default-argument constructor, so missing keys take
 * their defaults. toJson writes all three keys in declaration order and rejects a null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.calendar

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BookInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookInput>() {
    private val options: JsonReader.Options = JsonReader.Options.of("partitionDate", "station", "userId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "partitionDate")
    /**
     * Kept apart from stringAdapter because station accepts JSON null while userId does not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "station")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")
    @Volatile
    private var constructorRef: Constructor<BookInput>? = null

    override fun fromJson(reader: JsonReader): BookInput {
        // Starts at 0 rather than null because the reflective constructor takes a primitive int,
        // which cannot receive null even when the mask makes it default.
        var partitionDate: Int? = 0
        var station: String? = null
        var userId: String? = null
        // Bits 0, 1 and 2 stand for partitionDate, station and userId; each bit is cleared when
        // its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    partitionDate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partitionDate", "partitionDate", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null still clears bit 1, so station is set to null rather
                    // than defaulted.
                    station = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"userId":"u"} leaves mask0 at 0xfffffffb, so the reflective path defaults
        // partitionDate to 0 and station to null.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return BookInput(
                partitionDate = partitionDate as Int,
                station = station,
                userId = userId as String
            )
        } else {
            @Suppress("RedundantExplicitType")
            val localConstructor: Constructor<BookInput> = this.constructorRef ?:
                BookInput::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that tells this constructor apart from
            // the primary one.
            return localConstructor.newInstance(
                partitionDate,
                station,
                userId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partitionDate")
        intAdapter.toJson(writer, value_.partitionDate)
        writer.name("station")
        nullableStringAdapter.toJson(writer, value_.station)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * The capacity of 31 matches the length of the built string.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("BookInput").append(')')
        }
}
