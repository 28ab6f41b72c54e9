/*
 * Converts PaymentMethod to and from a JSON object with the keys billingDetails and card, passing
 * each value to Moshi's adapter for its nested type. fromJson accepts the keys in any order, skips
 * unknown ones and records in a bit mask which keys appeared. It then calls either the
 * two-argument constructor or a reflectively found one that gives absent parameters their declared
 * defaults. toJson writes both keys in a fixed order and throws on a null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentMethod.BillingDetails
import java.lang.reflect.Constructor

class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {

    private val options =
        JsonReader.Options.of("billingDetails", "card")
    private val nullableBillingDetailsAdapter =
        moshi.adapter<BillingDetails?>(BillingDetails::class.java, emptySet(), "billingDetails")
    private val nullableCardAdapter =
        moshi.adapter<PaymentMethod.Card?>(PaymentMethod.Card::class.java, emptySet(), "card")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentMethod" + ")"
    }

    @Volatile
    private var constructorRef: Constructor<PaymentMethod>? = null
    override fun fromJson(reader: JsonReader): PaymentMethod {
        reader.beginObject()
        var billingDetails: BillingDetails? = null
        var card: PaymentMethod.Card? = null
        // Bit 0 marks billingDetails and bit 1 marks card. Reading both gives -1 and -2 and -3 =
        // -4, while card alone gives -3, which leaves bit 0 set so billingDetails takes its
        // default. An explicit JSON null still clears the bit and passes null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    billingDetails = nullableBillingDetailsAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    card = nullableCardAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        return if (mask == -4) {
            PaymentMethod(billingDetails, card)
        } else {
            val localConstructor: Constructor<PaymentMethod> = this.constructorRef ?: PaymentMethod::class.java.getDeclaredConstructor(BillingDetails::class.java, PaymentMethod.Card::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                billingDetails,
                card,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PaymentMethod?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("billingDetails")
        nullableBillingDetailsAdapter.toJson(writer, value.billingDetails)
        writer.name("card")
        nullableCardAdapter.toJson(writer, value.card)
        writer.endObject()
    }

}
