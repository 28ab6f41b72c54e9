/*
 * Converts PaymentMethodBody to and from JSON with Moshi. fromJson records in a bit mask which
 * fields appeared. When both appeared it calls the primary constructor; otherwise it calls the
 * Kotlin default-argument constructor, cached in constructorRef, so that absent fields get their
 * declared defaults. toJson writes both fields on every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PaymentMethodBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodBody>() {
    /**
     * The index order matters: selectName returns 0 for redirectSuccessUrl and 1 for
     * redirectCancelUrl, which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirectSuccessUrl",
            "redirectCancelUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "redirectSuccessUrl")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodBody>? = null

    override fun fromJson(reader: JsonReader): PaymentMethodBody {
        var redirectSuccessUrl: String? = null
        var redirectCancelUrl: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values. A repeated name
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    redirectSuccessUrl = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of falling back to the default, because
                    // the property is non-null.
                    if (redirectSuccessUrl == null) {
                        throw Util.unexpectedNull("redirectSuccessUrl", "redirectSuccessUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    redirectCancelUrl = stringAdapter.fromJson(reader)
                    if (redirectCancelUrl == null) {
                        throw Util.unexpectedNull("redirectCancelUrl", "redirectCancelUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits are cleared only when both fields were read, since -1 with bits 0 and 1
        // cleared is 0xfffffffc. The !! operators therefore cannot fail.
        return if (mask0 == 0xfffffffc.toInt()) {
            PaymentMethodBody(
                redirectSuccessUrl!!,
                redirectCancelUrl!!
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<PaymentMethodBody>? = this.constructorRef
            if (localConstructor == null) {
                // The mask's set bits tell Kotlin which parameters take their default. For
                // example, if only redirectSuccessUrl was read, the mask is 0xfffffffe, bit 1
                // stays set, and redirectCancelUrl becomes "".
                val cstr = PaymentMethodBody::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = cstr
                cstr
            } else {
                localConstructor
            }.newInstance(redirectSuccessUrl, redirectCancelUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirectSuccessUrl")
        stringAdapter.toJson(writer, value.redirectSuccessUrl)
        writer.name("redirectCancelUrl")
        stringAdapter.toJson(writer, value.redirectCancelUrl)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length: 21 characters for "GeneratedJsonAdapter(", 17 for
     * the class name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("PaymentMethodBody").append(')') }
}
