/*
 * Converts MakePaymentResult.Action to and from JSON with Moshi, reading type as a string and
 * paymentData through the adapter for Action.Data. Both properties are required. fromJson throws
 * if either is null in the JSON or still unset once the object ends, and toJson writes both keys
 * in fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * DO NOT MODIFY
 * auto-generated code
 */
// ktlint-disable filename
class MakePaymentResult_ActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<MakePaymentResult.Action>() {
  /**
   * Index 0 is type and index 1 is paymentData, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "paymentData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "type")

  /**
   * Here paymentData is an object, unlike the nullable string of the same name on
   * MakePaymentResult.
   */
  private val dataAdapter: JsonAdapter<MakePaymentResult.Action.Data> =
      moshi.adapter(MakePaymentResult.Action.Data::class.java, emptySet<Annotation>(), "paymentData")

  /**
   * 46 is the exact length: 21 for the prefix, 24 for "MakePaymentResult.Action" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MakePaymentResult.Action").append(')') }

  override fun fromJson(reader: JsonReader): MakePaymentResult.Action {
    var type: String? = null
    var paymentData: MakePaymentResult.Action.Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // action type of the object,
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          // A null paymentData object throws here instead of yielding an Action with no data.
          paymentData = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentData",
              "paymentData", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's value so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MakePaymentResult.Action(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        paymentData = paymentData ?: throw Util.missingProperty("paymentData", "paymentData",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MakePaymentResult.Action?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("paymentData")
    dataAdapter.toJson(writer, value_.paymentData)
    writer.endObject()
  }
}
