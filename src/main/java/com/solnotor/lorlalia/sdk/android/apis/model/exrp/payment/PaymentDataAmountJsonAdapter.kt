/*
 * Converts PaymentDataAmount to and from a JSON object with a numeric "value" and a string
 * "currency", both required. The Options table fixes the index each name maps to, and the when
 * branches in fromJson depend on that order. Both delegate adapters are obtained from the supplied
 * Moshi instance once, at construction.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PaymentDataAmountJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDataAmount>() {
  private val options: Options = Options.of("value", "currency")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  override fun fromJson(reader: JsonReader): PaymentDataAmount {
    var value: Long? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while a missing key is only caught after the loop.
        0 -> value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys do not fail; each branch reassigns, so the last occurrence wins.
    return PaymentDataAmount(
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentDataAmount?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    longAdapter.toJson(writer, value.value)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }

  /**
   * Capacity 39 is 21 for the prefix, 17 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PaymentDataAmount").append(')') }
}
