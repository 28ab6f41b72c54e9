/*
 * Moshi adapter for BarcodeResponse, whose single barcode key is optional. fromJson records in a
 * bit mask whether the key appeared. If it did, fromJson calls the primary constructor; otherwise
 * it calls the Kotlin defaults constructor, which is looked up by reflection on first use and kept
 * in constructorRef. toJson always writes the barcode key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BarcodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarcodeResponse>() {

    @Volatile
    private var constructorRef: Constructor<BarcodeResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("barcode")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "barcode")

    override fun fromJson(reader: JsonReader): BarcodeResponse {
        var barcode: String? = null
        // Bit 0 tracks barcode. It starts set, giving -1, and is cleared when the key is read,
        // leaving -2.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    barcode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -2 skips reflection. An object without a barcode key, such as an empty one, leaves
        // the mask at -1 and takes the defaults path.
        if (mask == -2) {
            return BarcodeResponse(barcode)
        }
        // Absent properties get their defaults through the synthetic defaults constructor
        val localConstructor = constructorRef
            ?: BarcodeResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The arguments follow the signature passed to getDeclaredConstructor: the barcode, the
        // mask whose set bits select defaults, and null for the marker.
        return localConstructor.newInstance(barcode, mask, null)
    }

    override fun toJson(writer: JsonWriter, response: BarcodeResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("barcode")
            nullableStringAdapter.toJson(this, response.barcode)
            endObject()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(37)
            .apply { append("GeneratedJsonAdapter(").append("BarcodeResponse").append(')') }
            .toString()
        return sb
    }
}
