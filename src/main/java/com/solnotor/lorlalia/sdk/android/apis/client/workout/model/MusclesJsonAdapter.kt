/*
 * Converts Muscles objects to and from JSON objects with the keys muscleType, muscleName and
 * score. It uses a nullable String adapter and a nullable Int adapter, both taken from the Moshi
 * instance. fromJson accepts the keys in any order and records in a bit mask which ones appeared.
 * It then builds the object through the plain constructor or through a cached defaults
 * constructor. toJson writes all three keys every time.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MusclesJsonAdapter(moshi: Moshi) : JsonAdapter<Muscles>() {
    @Volatile
    private var constructorRef: Constructor<Muscles>? = null
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("muscleType", "muscleName", "score")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "muscleType")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "score")
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Muscles").append(')') }

    override fun fromJson(reader: JsonReader): Muscles {
        var muscleType: String? = null
        var muscleName: String? = null
        var score: Int? = null
        // Each property read clears its bit; any bit left set means that property takes its default value
        var mask = -1
        reader.beginObject()
            while (reader.hasNext()) {
                // A name not in options gives -1, and both the name and its value are skipped, so
                // extra keys are ignored.
                when (reader.selectName(options)) {
                    0 -> {
                        muscleType = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        muscleName = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        score = nullableIntAdapter.fromJson(reader)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // Equal only when bits 0 to 2 are all cleared, meaning all three keys appeared; reading
        // only score leaves mask 0xfffffffb with bits 0 and 1 still set, so the else branch runs.
        if (mask == 0xfffffff8.toInt()) {
        return Muscles(muscleType, muscleName, score)
            } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Muscles> = this.constructorRef ?: Muscles::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // Each set bit in mask makes the Kotlin defaults constructor use that parameter's declared
        // default instead of the passed value; the trailing null fills the marker parameter.
        return localConstructor.newInstance(muscleType, muscleName, score, mask, null)
            }
    }

    override fun toJson(writer: JsonWriter, value: Muscles?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("muscleType")
        nullableStringAdapter.toJson(writer, value.muscleType)
        writer.name("muscleName")
        nullableStringAdapter.toJson(writer, value.muscleName)
        writer.name("score")
        nullableIntAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
