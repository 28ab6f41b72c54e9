/*
 * Converts AggregatorFilterModel to and from a JSON object with the keys categoryTypes and
 * trainers, both read and written by one list-of-strings adapter. fromJson rejects an explicit
 * null for either key and clears a mask bit for each key it reads. With both keys present it calls
 * the constructor directly. Otherwise it uses the reflective defaults constructor cached in
 * constructorRef, so missing keys become emptyList().
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AggregatorFilterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AggregatorFilterModel>() {

    /**
     * selectName returns 0 for categoryTypes and 1 for trainers, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryTypes", "trainers")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categoryTypes")

    @Volatile
    @Suppress("UNCHECKED_CAST")
    private var constructorRef: Constructor<AggregatorFilterModel>? = null

    override fun fromJson(reader: JsonReader): AggregatorFilterModel {
        var categoryTypes: List<String>? = null
        var trainers: List<String>? = null
        // Bit 0 tracks categoryTypes and bit 1 tracks trainers, and both start set.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its value are skipped so parsing continues with the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    categoryTypes = listOfStringAdapter.fromJson(reader)
                    if (categoryTypes == null) {
                        throw Util.unexpectedNull("categoryTypes", "categoryTypes", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                    
                }
                1 -> {
                    trainers = listOfStringAdapter.fromJson(reader)
                    if (trainers == null) {
                        throw Util.unexpectedNull("trainers", "trainers", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                    
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared. If only trainers is in the JSON, the
        // mask is 0xFFFFFFFE and the else branch runs.
        if (mask == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            
            return AggregatorFilterModel(
                categoryTypes = categoryTypes as List<String>,
                trainers = trainers as List<String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (invoked if default parameter values are needed)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AggregatorFilterModel> = this.constructorRef ?:
                AggregatorFilterModel::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // With bit 0 still set, the defaults constructor ignores the null categoryTypes and
            // uses emptyList(). So the example above yields an empty categoryTypes and the parsed
            // trainers.
            return localConstructor.newInstance(
                categoryTypes,
                trainers,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AggregatorFilterModel?) {
        // A null value is rejected here; nullSafe() must wrap the adapter to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written every time, in this fixed order.
        writer.name("categoryTypes")
        listOfStringAdapter.toJson(writer, value.categoryTypes)
        writer.name("trainers")
        listOfStringAdapter.toJson(writer, value.trainers)
        writer.endObject()
    }

    /**
     * A capacity of 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(43)
        .append("GeneratedJsonAdapter(").append("AggregatorFilterModel").append(')')
        .toString()
}
