/*
 * Maps PaymentMethod.BillingDetails to and from a JSON object holding email, name, phone and an
 * optional nested address. One String adapter serves all three text fields, and the address goes
 * through Moshi's adapter for its type. fromJson rejects a JSON null for any text field and tracks
 * the keys it has seen in a bit mask. It builds the object directly only when all four keys
 * appeared; otherwise it calls the defaults constructor with the mask. toJson writes the four keys
 * in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentMethod.BillingDetails
import java.lang.reflect.Constructor

class PaymentMethod_BillingDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<BillingDetails>() {

    private val options =
        JsonReader.Options.of("email", "name", "phone", "address")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "email")
    private val nullableAddressAdapter =
        moshi.adapter<BillingDetails.Address?>(
            BillingDetails.Address::class.java,
            emptySet(),
            "address"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentMethod.BillingDetails" + ")"
    }

    @Volatile
    private var constructorRef: Constructor<BillingDetails>? = null
    override fun fromJson(reader: JsonReader): BillingDetails {
        reader.beginObject()
        var email: String? = null
        var name: String? = null
        var phone: String? = null
        var address: BillingDetails.Address? = null
        // Bits 0 to 3 stand for email, name, phone and address, and each read clears its bit, so
        // all four give -16. With only email and name read, the mask is -4, which leaves bits 2
        // and 3 set so phone and address take their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    // A null here means the JSON value was null. Util.unexpectedNull builds an
                    // exception naming the field, so the three text fields never accept an
                    // explicit null.
                    if (email == null) {
                        throw Util.unexpectedNull(
                            "email",
                            "email",
                            reader
                        )
                    }
                    mask = mask and -2
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and -3
                }
                2 -> {
                    phone = stringAdapter.fromJson(reader)
                    if (phone == null) {
                        throw Util.unexpectedNull("phone", "phone", reader)
                    }
                    mask = mask and -5
                }
                3 -> {
                    address = nullableAddressAdapter.fromJson(reader)
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        return if (mask == -16) {
            // The non-null assertions hold because a mask of -16 means every text field passed its
            // null check.
            BillingDetails(email!!, name!!, phone!!, address)
        } else {
            // The constructor found here takes the four fields, then the mask as an int, then the
            // marker. Missing fields arrive as null and are replaced by their defaults wherever
            // their bit is set.
            val localConstructor: Constructor<BillingDetails> = this.constructorRef ?: BillingDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, BillingDetails.Address::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                email,
                name,
                phone,
                address,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BillingDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value.address)
        writer.endObject()
    }

}
