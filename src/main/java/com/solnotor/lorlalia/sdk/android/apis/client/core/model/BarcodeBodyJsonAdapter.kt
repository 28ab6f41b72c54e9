/*
 * Moshi adapter for BarcodeBody, whose two keys, facilityId and barcode, must both be present and
 * non-null. fromJson reads into nullable locals and rejects a JSON null as soon as it is read.
 * After the object ends, it throws for any key that never appeared. toJson writes both keys in
 * order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BarcodeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarcodeBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("facilityId", "barcode")
    /**
     * One String adapter serves both keys. A JSON null read through it comes back as null, which
     * the ?: checks below turn into an exception.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "facilityId")

    override fun fromJson(reader: JsonReader): BarcodeBody {
        var facilityId: String? = null
        var barcode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Util.unexpectedNull builds a JsonDataException naming the property, the JSON
                    // key and the reader's path.
                    facilityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "facilityId", "facilityId", reader
                    )
                }
                1 -> {
                    barcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "barcode", "barcode", reader
                    )
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Mandatory fields
        return BarcodeBody(
            facilityId = facilityId ?: throw Util.missingProperty(
                "facilityId", "facilityId", reader
            ),
            barcode = barcode ?: throw Util.missingProperty(
                "barcode", "barcode", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, body: BarcodeBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("facilityId")
            stringAdapter.toJson(this, body.facilityId)
            name("barcode")
            stringAdapter.toJson(this, body.barcode)
            endObject()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(33)
            .apply { append("GeneratedJsonAdapter(").append("BarcodeBody").append(')') }
            .toString()
        return sb
    }
}
