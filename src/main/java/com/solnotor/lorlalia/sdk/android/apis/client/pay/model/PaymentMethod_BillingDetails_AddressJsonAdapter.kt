/*
 * Maps PaymentMethod.BillingDetails.Address to and from a JSON object of six text fields: city,
 * country, line1, line2, postalCode and state. A single String adapter reads and writes every
 * field. fromJson skips unknown keys, rejects a JSON null for any field and records the keys it
 * has seen in a six-bit mask. It then uses the plain constructor when all six keys appeared, or
 * otherwise a cached reflective constructor that applies defaults. toJson writes all six keys in
 * the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentMethod.BillingDetails
import java.lang.reflect.Constructor

class PaymentMethod_BillingDetails_AddressJsonAdapter(moshi: Moshi) :
    JsonAdapter<BillingDetails.Address>() {

    private val options =
        JsonReader.Options.of("city", "country", "line1", "line2", "postalCode", "state")
    /**
     * Shared by all six fields; "city" is only the field name given with this lookup.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "city")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentMethod.BillingDetails.Address" + ")"
    }

    @Volatile
    private var constructorRef: Constructor<BillingDetails.Address>? = null

    override fun fromJson(reader: JsonReader): BillingDetails.Address {
        reader.beginObject()
        var city: String? = null
        var country: String? = null
        var line1: String? = null
        var line2: String? = null
        var postalCode: String? = null
        var state: String? = null
        // Bits 0 to 5 match city, country, line1, line2, postalCode and state. Each read clears
        // one bit with the masks -2, -3, -5, -9, -17 and -33, so a complete object gives -64. If
        // only line2 is missing, the result is -56, bit 3 stays set and line2 gets its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the six options are dropped together with their values, so
                    // extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    city = stringAdapter.fromJson(reader)
                    if (city == null) {
                        throw Util.unexpectedNull("city", "city", reader)
                    }
                    mask = mask and -2
                }
                1 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                    mask = mask and -3
                }
                2 -> {
                    line1 = stringAdapter.fromJson(reader)
                    if (line1 == null) {
                        throw Util.unexpectedNull("line1", "line1", reader)
                    }
                    mask = mask and -5
                }
                3 -> {
                    line2 = stringAdapter.fromJson(reader)
                    if (line2 == null) {
                        throw Util.unexpectedNull("line2", "line2", reader)
                    }
                    mask = mask and -9
                }
                4 -> {
                    postalCode = stringAdapter.fromJson(reader)
                    if (postalCode == null) {
                        throw Util.unexpectedNull("postalCode", "postalCode", reader)
                    }
                    mask = mask and -17
                }
                5 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                    mask = mask and -33
                }
            }
        }
        reader.endObject()
        // Only the complete case reaches the plain constructor, where every assertion is backed by
        // a null check that passed.
        return if (mask == -64) {
            BillingDetails.Address(
                city!!, country!!, line1!!, line2!!, postalCode!!, state!!
            )
        } else {
            val localConstructor: Constructor<BillingDetails.Address> = this.constructorRef ?: BillingDetails.Address::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing fields are passed as null alongside the mask, and the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                city,
                country,
                line1,
                line2,
                postalCode,
                state,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: BillingDetails.Address?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("line1")
        stringAdapter.toJson(writer, value.line1)
        writer.name("line2")
        stringAdapter.toJson(writer, value.line2)
        writer.name("postalCode")
        stringAdapter.toJson(writer, value.postalCode)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.endObject()
    }

}
