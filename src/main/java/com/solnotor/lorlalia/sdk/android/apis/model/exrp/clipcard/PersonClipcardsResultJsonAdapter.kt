/*
 * Converts PersonClipcardsResult to and from a JSON object whose only mapped key is "return". The
 * nested list goes through Moshi's adapter for PersonClipcardsList. fromJson tracks whether the
 * key was read in a one-bit mask. It then picks the primary constructor or the cached
 * default-argument constructor, and both give a null result when "return" is absent or null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.clipcard

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PersonClipcardsResultJsonAdapter(moshi: Moshi) : JsonAdapter<PersonClipcardsResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("return")

    /**
     * The nullable type means that, unlike the "item" key of the list, a JSON null under "return"
     * is accepted.
     */
    private val nullablePersonClipcardsListAdapter: JsonAdapter<PersonClipcardsList?> =
            moshi.adapter<PersonClipcardsList?>(PersonClipcardsList::class.java, emptySet(),
                    "result")

    @Volatile
    private var constructorRef: Constructor<PersonClipcardsResult>? = null

    override fun fromJson(reader: JsonReader): PersonClipcardsResult? {
        var result: PersonClipcardsList? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is stored as null and still clears bit 0, since no check
                    // follows.
                    result = nullablePersonClipcardsListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The key was read, so result is used as parsed, whether it is a list or null.
        if (mask0 == 0xfffffffe.toInt()) {
            return PersonClipcardsResult(result = result)
        }

        val constructorToUse: Constructor<PersonClipcardsResult> = this.constructorRef
                ?: PersonClipcardsResult::class.java.getDeclaredConstructor(PersonClipcardsList::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Reached only when "return" was absent and mask0 is still -1. The constructor then
        // applies the default, which is also null.
        return constructorToUse.newInstance(result, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonClipcardsResult?) {
        // A null value fails here. Otherwise "return" is written with the nested list or null.
        @Suppress("NAME_SHADOWING") val value = requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("return")
        nullablePersonClipcardsListAdapter.toJson(writer, value.result)

        writer.endObject()
    }

    /**
     * 43 counts 21 characters of prefix, 21 for "PersonClipcardsResult" and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PersonClipcardsResult").append(')')
    }
}
