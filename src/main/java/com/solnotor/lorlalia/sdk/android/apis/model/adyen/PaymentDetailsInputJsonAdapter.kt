/*
 * Reads and writes PaymentDetailsInput as a JSON object with the keys paymentData and details.
 * fromJson loops over the keys and hands the details value to a nested adapter obtained from
 * Moshi. It builds the object only once both keys have been seen with non-null values, and toJson
 * writes both keys in that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for @JsonClass(generateAdapter = true) on:
 * @see PaymentDetailsInput
 */
class PaymentDetailsInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDetailsInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentData",
      "details")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "paymentData")

  /**
   * This adapter is resolved through the Moshi instance, so whatever adapter is registered for
   * Details parses the nested object. Errors raised inside that nested object propagate out of
   * this fromJson.
   */
  private val detailsAdapter: JsonAdapter<PaymentDetailsInput.Details> =
      moshi.adapter(PaymentDetailsInput.Details::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): PaymentDetailsInput {
    reader.beginObject()
    var paymentData: String? = null
    var details: PaymentDetailsInput.Details? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          paymentData = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("paymentData", "paymentData", reader)
        }
        1 -> {
          // The nested adapter consumes the whole details object, which leaves the reader at the
          // next key of this one.
          details = detailsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("details", "details", reader)
        }
      }
    }
    reader.endObject()
    if (paymentData == null) {
      throw Util.missingProperty("paymentData", "paymentData", reader)
    }
    if (details == null) {
      throw Util.missingProperty("details", "details", reader)
    }
    return PaymentDetailsInput(
        paymentData = paymentData,
        details = details
    )
  }

  override fun toJson(writer: JsonWriter, input: PaymentDetailsInput?) {
    if (input == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentData")
    stringAdapter.toJson(writer, input.paymentData)
    writer.name("details")
    detailsAdapter.toJson(writer, input.details)
    writer.endObject()
  }

  override fun toString(): String {
    // 41 = 21 for "GeneratedJsonAdapter(" + 19 for "PaymentDetailsInput" + 1 for ")".
    return StringBuilder(41).append("GeneratedJsonAdapter(")
        .append("PaymentDetailsInput").append(')').toString()
  }
}
