/*
 * Converts MakePaymentResult.Action.Data to and from JSON with Moshi. Every property is an
 * optional string, so one nullable string adapter serves all four. fromJson accepts missing, null
 * and unknown keys and leaves absent fields null, and toJson writes method, url, token and
 * qrCodeData in that order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * DO NOT MODIFY
 * auto-generated code
 */
// ktlint-disable filename
class MakePaymentResult_Action_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<MakePaymentResult.Action.Data>() {
  /**
   * Each key's position gives the selectName index handled below: method 0, url 1, token 2,
   * qrCodeData 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "url", "token",
      "qrCodeData")

  /**
   * The "method" argument names the first property for the lookup, but the adapter is reused for
   * url, token and qrCodeData as well.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "method")

  /**
   * 51 is the exact length: 21 for the prefix, 29 for "MakePaymentResult.Action.Data" and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MakePaymentResult.Action.Data").append(')') }

  override fun fromJson(reader: JsonReader): MakePaymentResult.Action.Data {
    var method: String? = null
    var url: String? = null
    var token: String? = null
    var qrCodeData: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          method = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          token = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          qrCodeData = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked, so an empty JSON object yields a Data with all four fields null.
    return MakePaymentResult.Action.Data(
        method = method,
        url = url,
        token = token,
        qrCodeData = qrCodeData
    )
  }

  /**
   * Null input throws instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: MakePaymentResult.Action.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    nullableStringAdapter.toJson(writer, value_.method)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("qrCodeData")
    nullableStringAdapter.toJson(writer, value_.qrCodeData)
    writer.endObject()
  }
}
