/*
 * Maps PaymentMethod.Card to and from a JSON object holding a brand string and three ints:
 * expMonth, expYear and last4digits. fromJson skips unknown keys, rejects nulls and records the
 * keys it has seen in a bit mask. It then picks either the plain constructor or a reflective
 * defaults constructor, which is cached after its first lookup. toJson writes the four keys in a
 * fixed order through the same two adapters.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethod_CardJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentMethod.Card>() {

    private val options =
        JsonReader.Options.of("brand", "expMonth", "expYear", "last4digits")
    private val stringAdapter =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "brand"
        )
    private val intAdapter =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "expMonth")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentMethod.Card" + ")"
    }

    @Volatile
    private var constructorRef: Constructor<PaymentMethod.Card>? = null
    override fun fromJson(reader: JsonReader): PaymentMethod.Card {
        reader.beginObject()
        var brand: String? = null
        // The ints start at 0 rather than null because they are later passed to primitive int
        // parameters through reflection, where a null could not be unboxed. A 0 left behind by a
        // missing key is ignored, since that key's mask bit stays set.
        var expMonth: Int? = 0
        var expYear: Int? = 0
        var last4digits: Int? = 0
        // Bits 0 to 3 stand for brand, expMonth, expYear and last4digits, cleared by the masks -2,
        // -3, -5 and -9, so all four give -16. A card sent without last4digits ends at -16 or 8 =
        // -8, and last4digits takes its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brand = stringAdapter.fromJson(reader)
                    if (brand == null) {
                        throw Util.unexpectedNull("brand", "brand", reader)
                    }
                    mask = mask and -2
                }
                1 -> {
                    expMonth = intAdapter.fromJson(reader)
                    // A null result for a number is rejected here, just as it is for brand.
                    if (expMonth == null) {
                        throw Util.unexpectedNull(
                            "expMonth",
                            "expMonth",
                            reader
                        )
                    }
                    mask = mask and -3
                }
                2 -> {
                    expYear = intAdapter.fromJson(reader)
                    if (expYear == null) {
                        throw Util.unexpectedNull(
                            "expYear",
                            "expYear",
                            reader
                        )
                    }
                    mask = mask and -5
                }
                3 -> {
                    last4digits = intAdapter.fromJson(reader)
                    if (last4digits == null) {
                        throw Util.unexpectedNull(
                            "last4digits",
                            "last4digits",
                            reader
                        )
                    }
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        return if (mask == -16) {
            PaymentMethod.Card(
                brand!!, expMonth!!, expYear!!, last4digits!!
            )
        } else {
            // The parameter list has four int slots after brand: three for the fields and the last
            // for the mask, followed by the marker type.
            val localConstructor: Constructor<PaymentMethod.Card> = this.constructorRef ?: PaymentMethod.Card::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                brand,
                expMonth,
                expYear,
                last4digits,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethod.Card?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("expMonth")
        intAdapter.toJson(writer, value.expMonth)
        writer.name("expYear")
        intAdapter.toJson(writer, value.expYear)
        writer.name("last4digits")
        intAdapter.toJson(writer, value.last4digits)
        writer.endObject()
    }

}
