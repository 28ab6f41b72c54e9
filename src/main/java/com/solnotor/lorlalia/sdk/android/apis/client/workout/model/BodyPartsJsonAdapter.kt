/*
 * Converts BodyParts to and from a JSON object keyed score, bodyPart and endUserBodyPartName.
 * fromJson walks the object once, mapping each key through options to an index, decoding its value
 * with the shared nullable Int or String adapter, and clearing that index's bit in a mask. The
 * mask then selects either the plain constructor or a defaults-aware one found by reflection,
 * which is cached in constructorRef. toJson passes the three properties to the writer in a fixed
 * order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BodyPartsJsonAdapter(moshi: Moshi) : JsonAdapter<BodyParts>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches and the mask
     * bits depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score", "bodyPart",
            "endUserBodyPartName")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "score")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bodyPart")

    @Volatile
    private var constructorRef: Constructor<BodyParts>? = null

    override fun fromJson(reader: JsonReader): BodyParts {
        var score: Int? = null
        var bodyPart: String? = null
        var endUserBodyPartName: String? = null
        // All bits start set, and bit n is cleared once the key with index n is read, even when
        // its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    score = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bodyPart = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    endUserBodyPartName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            return BodyParts(
                score = score,
                bodyPart = bodyPart,
                endUserBodyPartName = endUserBodyPartName
            )
        } else {
            // When a key was missing, Kotlin's defaults-aware constructor receives the mask, and
            // each set bit makes that parameter take its default; for input {"score":3}, mask0 is
            // 0xfffffffe, so bits 1 and 2 default bodyPart and endUserBodyPartName to null.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = BodyParts::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            return localConstructorRef!!.newInstance(score, bodyPart, endUserBodyPartName,
                    mask0, null)!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: BodyParts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        nullableIntAdapter.toJson(writer, value_.score)
        writer.name("bodyPart")
        nullableStringAdapter.toJson(writer, value_.bodyPart)
        writer.name("endUserBodyPartName")
        nullableStringAdapter.toJson(writer, value_.endUserBodyPartName)
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact result length: 21 characters for the prefix, 9 for the name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("BodyParts").append(')')
        }
}
