/*
 * Converts PrescribedPhysicalActivity to and from JSON objects keyed target, properties and steps.
 * Element conversion goes to list adapters for Properties and Step, taken from Moshi. fromJson
 * records in a bit mask which keys appeared, so absent keys fall back to the data class defaults.
 * An explicit JSON null for either list is rejected. toJson writes all three keys every time.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class PrescribedPhysicalActivityJsonAdapter(moshi: Moshi) : JsonAdapter<PrescribedPhysicalActivity>() {
    @Volatile
    private var constructorRef: Constructor<PrescribedPhysicalActivity>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("target", "properties", "steps")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "target")
    /**
     * Built from a parameterized List<Properties> type so Moshi resolves an adapter for the
     * element class, not just a raw List.
     */
    private val listOfPropertiesAdapter: JsonAdapter<List<Properties>> = moshi.adapter<List<Properties>>(Types.newParameterizedType(List::class.java, Properties::class.java), emptySet(), "properties")
    private val listOfStepAdapter: JsonAdapter<List<Step>> = moshi.adapter<List<Step>>(Types.newParameterizedType(List::class.java, Step::class.java), emptySet(), "steps")
    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("PrescribedPhysicalActivity").append(')') }

    override fun fromJson(reader: JsonReader): PrescribedPhysicalActivity {
        var target: String? = null
        var properties: List<Properties>? = null
        var steps: List<Step>? = null
        // Each property read clears its bit; any bit left set means that property takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    target = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    properties = listOfPropertiesAdapter.fromJson(reader)
                    // A missing key leaves the list null with its bit still set, but a JSON null
                    // given for the key ends up here and throws, because the data class field is
                    // non-null.
                    if (properties == null) {
                        throw Util.unexpectedNull("properties", "properties", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    steps = listOfStepAdapter.fromJson(reader)
                    if (steps == null) {
                        throw Util.unexpectedNull("steps", "steps", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys were read here, and both lists passed their null checks, so the non-null
        // casts below hold.
        if (mask == 0xfffffff8.toInt()) {
        return PrescribedPhysicalActivity(target, properties as List<Properties>, steps as List<Step>)
            } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<PrescribedPhysicalActivity> = this.constructorRef ?: PrescribedPhysicalActivity::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        return localConstructor.newInstance(target, properties, steps, mask, null)
            }
    }

    override fun toJson(writer: JsonWriter, value: PrescribedPhysicalActivity?) {
        // Null is refused here; wrapping this adapter with nullSafe() handles null before this
        // point.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("target")
        nullableStringAdapter.toJson(writer, value.target)
        writer.name("properties")
        listOfPropertiesAdapter.toJson(writer, value.properties)
        writer.name("steps")
        listOfStepAdapter.toJson(writer, value.steps)
        writer.endObject()
    }
}
