/*
 * Converts the card details of MakePaymentInput.Payment to and from a JSON object for Moshi. Each
 * of the five names maps to a nullable string, so a missing name, a JSON null or an unknown name
 * still yields an instance. Writing emits the five names in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MakePaymentInput_PaymentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MakePaymentInput.Payment>() {
  /**
   * The position of each name in this list is the index handled by the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("encryptedExpiryMonth",
      "encryptedSecurityCode", "type", "encryptedExpiryYear", "encryptedCardNumber")

  /**
   * One nullable String adapter reads and writes all five fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "encryptedExpiryMonth")

  override fun fromJson(reader: JsonReader): MakePaymentInput.Payment {
    var encryptedExpiryMonth: String? = null
    var encryptedSecurityCode: String? = null
    var type: String? = null
    var encryptedExpiryYear: String? = null
    var encryptedCardNumber: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is kept as null instead of throwing.
        0 -> encryptedExpiryMonth = nullableStringAdapter.fromJson(reader)
        1 -> encryptedSecurityCode = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> encryptedExpiryYear = nullableStringAdapter.fromJson(reader)
        4 -> encryptedCardNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names and their values are consumed, so the reader stays positioned at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields whose names never appeared stay null. For example, an object with only "type" gives
    // four null card fields.
    return MakePaymentInput.Payment(
        encryptedExpiryMonth = encryptedExpiryMonth,
        encryptedSecurityCode = encryptedSecurityCode,
        type = type,
        encryptedExpiryYear = encryptedExpiryYear,
        encryptedCardNumber = encryptedCardNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: MakePaymentInput.Payment?) {
    if (value == null) {
      // A null Payment is rejected, but null fields inside one are passed on to the string
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("encryptedExpiryMonth")
    nullableStringAdapter.toJson(writer, value.encryptedExpiryMonth)
    writer.name("encryptedSecurityCode")
    nullableStringAdapter.toJson(writer, value.encryptedSecurityCode)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("encryptedExpiryYear")
    nullableStringAdapter.toJson(writer, value.encryptedExpiryYear)
    writer.name("encryptedCardNumber")
    nullableStringAdapter.toJson(writer, value.encryptedCardNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MakePaymentInput.Payment").append(')') }
}
