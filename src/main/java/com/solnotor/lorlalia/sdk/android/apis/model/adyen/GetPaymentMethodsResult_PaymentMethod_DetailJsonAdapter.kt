/*
 * Reads and writes GetPaymentMethodsResult.PaymentMethod.Detail as a JSON object with the two
 * string keys "key" and "type", in that order. Both keys are required and must be non-null on
 * read.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetPaymentMethodsResult_PaymentMethod_DetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPaymentMethodsResult.PaymentMethod.Detail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): GetPaymentMethodsResult.PaymentMethod.Detail {
    var key: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "key" and 1 is "type", following the options order; a null value throws
      // unexpectedNull, and a repeated key keeps the last value.
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // If either key is absent, missingProperty throws here, after the whole object has been
    // consumed.
    return GetPaymentMethodsResult.PaymentMethod.Detail(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetPaymentMethodsResult.PaymentMethod.Detail?):
      Unit {
    // To write null, the caller must wrap this adapter with nullSafe(); the adapter on its own
    // always rejects null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * The capacity of 66 is 21 + 44 + 1, the length of the finished text.
   */
  override fun toString(): String = buildString(66) {
    append("GeneratedJsonAdapter(").append("GetPaymentMethodsResult.PaymentMethod.Detail").append(')')
        }
}
