/*
 * Reads and writes CreatePaymentSessionResponse as a JSON object with the single property
 * paymentSession. fromJson skips unknown names and fails through Util when the value is JSON null
 * or absent, so a returned object always carries a non-null session string. toJson refuses a null
 * value.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class CreatePaymentSessionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreatePaymentSessionResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentSession")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "paymentSession")

    override fun fromJson(reader: JsonReader): CreatePaymentSessionResponse {
        var paymentSession: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is paymentSession, and -1 marks a name outside the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // If the name appears more than once, the last value read is kept.
                0 -> paymentSession = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentSession", "paymentSession", reader)
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object has been consumed, so the reader sits
        // past the closing brace when the exception is raised.
        return CreatePaymentSessionResponse(
            paymentSession = paymentSession ?: throw Util.missingProperty("paymentSession",
                    "paymentSession", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreatePaymentSessionResponse?) {
        // A caller with nullable data has to wrap the adapter in nullSafe() first.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentSession")
        stringAdapter.toJson(writer, value_.paymentSession)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreatePaymentSessionResponse)"
}
