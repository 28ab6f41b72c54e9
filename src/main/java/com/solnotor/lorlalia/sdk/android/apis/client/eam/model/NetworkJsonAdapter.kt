/*
 * Converts Network to and from a JSON object with LocalAddress, SubNetMask and MacAddress keys.
 * All three values pass through one nullable String adapter, so addresses and masks are kept as
 * text without any format check. Reading tolerates missing, null and unknown keys, and writing
 * always emits the three names in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkJsonAdapter(moshi: Moshi) : JsonAdapter<Network>() {
    /**
     * Order fixes the branch numbers in fromJson: 0 LocalAddress, 1 SubNetMask, 2 MacAddress.
     */
    private val options = JsonReader.Options.of("LocalAddress", "SubNetMask", "MacAddress")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "localAddress")

    override fun fromJson(reader: JsonReader): Network {
        var localAddress: String? = null
        var subNetMask: String? = null
        var macAddress: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"MacAddress":"x","Extra":1}, index 2 sets macAddress, -1 skips Extra, and
            // the other two fields end as null.
            when (reader.selectName(options)) {
                0 -> localAddress = nullableStringAdapter.fromJson(reader)
                1 -> subNetMask = nullableStringAdapter.fromJson(reader)
                2 -> macAddress = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Network(
                localAddress,
                subNetMask,
                macAddress
            )
    }

    override fun toJson(writer: JsonWriter, value: Network?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LocalAddress")
        nullableStringAdapter.toJson(writer, value.localAddress)
        writer.name("SubNetMask")
        nullableStringAdapter.toJson(writer, value.subNetMask)
        writer.name("MacAddress")
        nullableStringAdapter.toJson(writer, value.macAddress)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 = 21 for the prefix + 7 for Network + 1 for the parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Network")
            append(')')
        }
    }
}
