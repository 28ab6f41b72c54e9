/*
 * Converts Machine to and from a JSON object with SerialNumber and Variables keys. The serial
 * number is handled as a nullable string. The Variables value is handed whole to whatever adapter
 * the Moshi instance returns for that type, so its inner keys are not known here.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MachineJsonAdapter(moshi: Moshi) : JsonAdapter<Machine>() {
    private val options = JsonReader.Options.of("SerialNumber", "Variables")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "serialNumber")

    /**
     * Looked up once at construction, so if Moshi has no adapter for Variables, this constructor
     * fails rather than the first read.
     */
    private val nullableVariablesAdapter = moshi.adapter<Variables?>(Variables::class.java, emptySet(),
        "variables")

    override fun fromJson(reader: JsonReader): Machine {
        var serialNumber: String? = null
        var variables: Variables? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serialNumber = nullableStringAdapter.fromJson(reader)
                1 -> variables = nullableVariablesAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are dropped, so they are lost if a parsed Machine is
                    // written back out.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Machine(
                serialNumber,
                variables
            )
    }

    override fun toJson(writer: JsonWriter, value: Machine?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SerialNumber")
        nullableStringAdapter.toJson(writer, value.serialNumber)
        writer.name("Variables")
        nullableVariablesAdapter.toJson(writer, value.variables)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 = 21 for the prefix + 7 for Machine + 1 for the parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Machine")
            append(')')
        }
    }
}
