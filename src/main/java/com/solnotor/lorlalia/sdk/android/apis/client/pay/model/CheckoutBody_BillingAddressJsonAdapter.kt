/*
 * Converts CheckoutBody.BillingAddress to and from JSON with Moshi, using one shared String
 * adapter for all three fields. fromJson tracks which keys are present in a bit mask and builds
 * through the primary constructor only when all three appear; otherwise it calls a reflectively
 * found defaults constructor cached in constructorRef. toJson writes address, city and country in
 * that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CheckoutBody_BillingAddressJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckoutBody.BillingAddress>() {
    /**
     * Index order sets the mask bits: address is bit 0, city bit 1 and country bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "city", "country")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "address")

    @Volatile
    private var constructorRef: Constructor<CheckoutBody.BillingAddress>? = null

    /**
     * 49 is the length of GeneratedJsonAdapter(CheckoutBody.BillingAddress): 21 + 27 + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CheckoutBody.BillingAddress").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckoutBody.BillingAddress {
        var address: String? = null
        var city: String? = null
        var country: String? = null
        // Starts with every bit set; reading a key clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each field is a non-null String, so a JSON null throws rather than becoming
                    // the empty default.
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                        "address", reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000001)
                }
                1 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                        "city", reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000002)
                }
                2 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)
                    mask = mask and (0xffffffff.toInt() xor 0x00000004)
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the low three bits cleared, meaning all three keys were read, so the
        // casts never see null.
        return if (mask == 0xfffffff8.toInt()) {
            CheckoutBody.BillingAddress(
                address = address as kotlin.String,
                city = city as kotlin.String,
                country = country as kotlin.String
            )
        } else {
            // Matches Kotlin's defaults constructor: three Strings, the int mask and a
            // DefaultConstructorMarker.
            val localConstructor: Constructor<CheckoutBody.BillingAddress> = constructorRef ?:
            CheckoutBody.BillingAddress::class.java.getDeclaredConstructor(kotlin.String::class.java,
                kotlin.String::class.java, kotlin.String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Example: an object with only city leaves mask 0xfffffffd, so bits 0 and 2 stay set
            // and address and country become empty strings.
            localConstructor.newInstance(
                address,
                city,
                country,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckoutBody.BillingAddress?) {
        // A null root value throws; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
