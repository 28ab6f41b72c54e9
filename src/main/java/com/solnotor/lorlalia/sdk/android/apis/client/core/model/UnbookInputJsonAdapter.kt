/*
 * Converts UnbookInput to and from a JSON object with the keys classId, userId and partitionDate.
 * fromJson reads each known key with a non-null adapter and throws as soon as a key holds JSON
 * null. It records each key it sees by clearing a bit in a mask. If all three keys were seen, it
 * calls the constructor directly. Otherwise it calls a reflective defaults constructor, cached in
 * constructorRef, that gives each missing field its declared default. toJson always writes all
 * three keys.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UnbookInputJsonAdapter(moshi: Moshi) : JsonAdapter<UnbookInput>() {
    /**
     * This order sets the indexes 0, 1 and 2 that the when branches follow, and so the mask bits
     * 1, 2 and 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("classId", "userId", "partitionDate")
    /**
     * One non-null String adapter serves both classId and userId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "classId")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "partitionDate")
    @Volatile
    private var constructorRef: Constructor<UnbookInput>? = null

    override fun fromJson(reader: JsonReader): UnbookInput {
        var result: UnbookInput? = null
        var classId: String? = null
        var userId: String? = null
        var partitionDate: Int? = 0
        // Example: input with classId and partitionDate but no userId clears bits 1 and 4, leaving
        // -6, so the defaults path supplies an empty userId.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    classId = stringAdapter.fromJson(reader)
                    if (classId == null) {
                        // An explicit JSON null is rejected here and not stored, because the field
                        // type is non-null.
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
                    partitionDate = intAdapter.fromJson(reader)
                    if (partitionDate == null) {
                        throw Util.unexpectedNull("partitionDate", "partitionDate", reader)
                    }
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 were all cleared; a repeated key clears the same bit again, and
        // its later value wins.
        if (mask == -8) {
            result = UnbookInput(classId!!, userId!!, partitionDate!!)
        } else {
            // Fields left unset are filled in by the synthetic defaults constructor
            var localConstructor: Constructor<UnbookInput>? = constructorRef
            if (localConstructor == null) {
                val constructorParams = arrayOfNulls<Class<*>?>(3)
                constructorParams[0] = String::class.java
                constructorParams[1] = String::class.java
                constructorParams[2] = Int::class.javaPrimitiveType
                // The parameter list holds the three field types, an int for the mask and the
                // marker type; the marker slot is passed as null below.
                localConstructor = UnbookInput::class.java.getDeclaredConstructor(
                    *constructorParams,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val constructorParams = arrayOfNulls<Any?>(5)
            constructorParams[0] = classId
            constructorParams[1] = userId
            constructorParams[2] = partitionDate
            constructorParams[3] = mask
            result = localConstructor!!.newInstance(*constructorParams)
        }
        return result!!
    }

    override fun toJson(writer: JsonWriter, value: UnbookInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("classId")
        stringAdapter.toJson(writer, value.classId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("partitionDate")
        intAdapter.toJson(writer, value.partitionDate)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("UnbookInput").append(')')
        return sb.toString()
    }

}
