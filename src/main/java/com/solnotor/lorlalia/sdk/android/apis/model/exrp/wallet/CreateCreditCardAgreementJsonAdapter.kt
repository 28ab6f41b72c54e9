/*
 * Reads and writes CreateCreditCardAgreement as JSON with Moshi. fromJson matches the three keys
 * through the options table, reads each one with a string adapter and clears one mask bit per key.
 * The mask then chooses between the plain constructor and a cached reflective constructor that
 * fills in empty-string defaults. toJson writes all three keys on every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Generated adapter for [CreateCreditCardAgreement] class.
 */
class CreateCreditCardAgreementJsonAdapter(moshi: Moshi) : JsonAdapter<CreateCreditCardAgreement>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expirationDate", "maskedCreditCardNumber", "reference")
    /**
     * Its fromJson can still return null when it meets a JSON null, so each branch below turns
     * that null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "expirationDate")
    @Volatile
    private var constructorRef: Constructor<CreateCreditCardAgreement>? = null
    override fun fromJson(reader: JsonReader): CreateCreditCardAgreement {
        var expirationDate: String? = null
        var maskedCreditCardNumber: String? = null
        var reference: String? = null
        // Bits 0 to 2 stand for expirationDate, maskedCreditCardNumber and reference; a bit still
        // set after the loop means that key was missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a null value throws through Util.unexpectedNull instead
                    // of falling back, so only a missing key gets "".
                    expirationDate = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("expirationDate", "expirationDate", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    maskedCreditCardNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maskedCreditCardNumber", "maskedCreditCardNumber", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    reference = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reference", "reference", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so all keys were read and the !! assertions
        // hold. If only reference came, mask0 is -5 and the reflective branch runs.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return CreateCreditCardAgreement(
                expirationDate = expirationDate!!,
                maskedCreditCardNumber = maskedCreditCardNumber!!,
                reference = reference!!,
            )
        } else {
            // This is the synthetic constructor taking the three values, an int mask and a marker;
            // each set bit makes it use "" for that parameter.
            val localConstructor: Constructor<CreateCreditCardAgreement> = this.constructorRef ?:
            CreateCreditCardAgreement::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(expirationDate, maskedCreditCardNumber, reference, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateCreditCardAgreement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expirationDate")
        stringAdapter.toJson(writer, value.expirationDate)

        writer.name("maskedCreditCardNumber")
        stringAdapter.toJson(writer, value.maskedCreditCardNumber)

        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)

        writer.endObject()
    }

    /**
     * The capacity of 47 is the exact length of GeneratedJsonAdapter(CreateCreditCardAgreement).
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CreateCreditCardAgreement").append(')')
    }
}
