/*
 * Reads and writes Variables as a flat JSON object of ten string-or-null entries through Moshi. A
 * position-based key table routes each incoming name to a local, and one String adapter handles
 * every value. fromJson gathers the locals and builds the object once the closing brace is
 * consumed; toJson writes the keys back in the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VariablesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Variables>() {
    /**
     * Index 0 to 9 of these names decides which branch in fromJson receives the value, so the list
     * order and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HW_CPU_BOARD",
            "SW_CPU_BOARD", "HW_LOWKIT", "SW_LOWKIT", "HW_TABLE", "HW_DTV", "SW_DTV", "HW_FPGA",
            "SW_FPGA", "SW_OS")

    /**
     * All ten properties share this one adapter; "hwCpuBoard" is only the label it was created
     * with.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "hwCpuBoard")

    /**
     * The capacity of 31 is 21 for the prefix plus 9 for the class name plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("Variables").append(')') }

    /**
     * Every local starts as null, so an empty object {} yields a Variables with all ten properties
     * null; repeated keys keep the last value read.
     */
    override fun fromJson(reader: JsonReader): Variables {
        reader.beginObject()
        var hwCpuBoard: String? = null
        var swCpuBoard: String? = null
        var hwLowKit: String? = null
        var swLowKit: String? = null
        var hwTable: String? = null
        var hwDtv: String? = null
        var swDtv: String? = null
        var hwFpga: String? = null
        var swFpga: String? = null
        var swOs: String? = null
        while (reader.hasNext()) {
            // A name outside the table returns -1, which routes it to the skipping branch.
            when (reader.selectName(options)) {
                0 -> hwCpuBoard = nullableStringAdapter.fromJson(reader)
                1 -> swCpuBoard = nullableStringAdapter.fromJson(reader)
                2 -> hwLowKit = nullableStringAdapter.fromJson(reader)
                3 -> swLowKit = nullableStringAdapter.fromJson(reader)
                4 -> hwTable = nullableStringAdapter.fromJson(reader)
                5 -> hwDtv = nullableStringAdapter.fromJson(reader)
                6 -> swDtv = nullableStringAdapter.fromJson(reader)
                7 -> hwFpga = nullableStringAdapter.fromJson(reader)
                8 -> swFpga = nullableStringAdapter.fromJson(reader)
                // The local is spelled swOs while the property is swOS; the constructor call below
                // joins the two.
                9 -> swOs = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed along with the name so the reader stays aligned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so a malformed object fails before
        // any Variables is built.
        reader.endObject()
        return Variables(
            hwCpuBoard = hwCpuBoard,
            swCpuBoard = swCpuBoard,
            hwLowKit = hwLowKit,
            swLowKit = swLowKit,
            hwTable = hwTable,
            hwDtv = hwDtv,
            swDtv = swDtv,
            hwFpga = hwFpga,
            swFpga = swFpga,
            swOS = swOs
        )
    }

    /**
     * Emits the ten keys in table order; a null value goes out as a JSON null unless the writer is
     * set to drop null entries.
     */
    override fun toJson(writer: JsonWriter, value: Variables?) {
        // A null Variables is refused outright; callers needing null output must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HW_CPU_BOARD")
        nullableStringAdapter.toJson(writer, value.hwCpuBoard)
        writer.name("SW_CPU_BOARD")
        nullableStringAdapter.toJson(writer, value.swCpuBoard)
        writer.name("HW_LOWKIT")
        nullableStringAdapter.toJson(writer, value.hwLowKit)
        writer.name("SW_LOWKIT")
        nullableStringAdapter.toJson(writer, value.swLowKit)
        writer.name("HW_TABLE")
        nullableStringAdapter.toJson(writer, value.hwTable)
        writer.name("HW_DTV")
        nullableStringAdapter.toJson(writer, value.hwDtv)
        writer.name("SW_DTV")
        nullableStringAdapter.toJson(writer, value.swDtv)
        writer.name("HW_FPGA")
        nullableStringAdapter.toJson(writer, value.hwFpga)
        writer.name("SW_FPGA")
        nullableStringAdapter.toJson(writer, value.swFpga)
        // SW_OS comes from the swOS property, the one name whose casing differs from its local in
        // fromJson.
        writer.name("SW_OS")
        nullableStringAdapter.toJson(writer, value.swOS)
        writer.endObject()
    }
}
