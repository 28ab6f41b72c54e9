/*
 * Converts MakePaymentResult to and from JSON with Moshi, using nested adapters looked up from the
 * supplied Moshi instance when the adapter is constructed. fromJson walks the object once and
 * matches each key against a fixed options table. It holds values in locals and builds the result
 * only after the object closes. toJson writes the five keys in a fixed order, and only resultCode
 * is enforced as required.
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
class MakePaymentResultJsonAdapter(moshi: Moshi) : JsonAdapter<MakePaymentResult>() {
  /**
   * The key order here fixes the indices 0 to 4 that selectName returns and the when branches use,
   * so reordering one without the other mixes up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "pspReference",
      "additionalData", "action", "paymentData")

  private val resultCodeAdapter: JsonAdapter<ResultCode> = moshi.adapter(ResultCode::class.java,
      emptySet<Annotation>(), "resultCode")

  /**
   * Shared by pspReference and paymentData, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "pspReference")

  private val nullableAdditionalDataAdapter: JsonAdapter<MakePaymentResult.AdditionalData?> =
      moshi.adapter(MakePaymentResult.AdditionalData::class.java, emptySet<Annotation>(),
      "additionalData")

  private val nullableActionAdapter: JsonAdapter<MakePaymentResult.Action?> =
      moshi.adapter(MakePaymentResult.Action::class.java, emptySet<Annotation>(), "action")

  /**
   * The capacity 39 is the exact length: 21 characters for "GeneratedJsonAdapter(", 17 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MakePaymentResult").append(')') }

  override fun fromJson(reader: JsonReader): MakePaymentResult {
    var resultCode: ResultCode? = null
    var pspReference: String? = null
    var additionalData: MakePaymentResult.AdditionalData? = null
    var action: MakePaymentResult.Action? = null
    var paymentData: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for keys not in options, and if a key repeats, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for resultCode fails here with unexpectedNull, while an absent key
        // fails later with missingProperty.
        0 -> {
          // ResultCode of this PaymentResult,
          resultCode = resultCodeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resultCode", "resultCode", reader)
        }
        1 -> {
          // PSP reference of the PaymentResult,
          pspReference = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          additionalData = nullableAdditionalDataAdapter.fromJson(reader)
        }
        3 -> {
          //  Action of the PaymentResult,
          action = nullableActionAdapter.fromJson(reader)
        }
        4 -> {
          paymentData = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread, so skipValue must follow or the next
          // selectName would land on that value.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits just past this object for the caller.
    reader.endObject()
    return MakePaymentResult(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "resultCode", reader),
        pspReference = pspReference,
        additionalData = additionalData,
        action = action,
        paymentData = paymentData
    )
  }

  /**
   * A null value is rejected rather than written, so callers needing nulls must wrap the adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: MakePaymentResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written on every call, including those whose values are null.
    writer.beginObject()
    writer.name("resultCode")
    resultCodeAdapter.toJson(writer, value_.resultCode)
    writer.name("pspReference")
    nullableStringAdapter.toJson(writer, value_.pspReference)
    writer.name("additionalData")
    nullableAdditionalDataAdapter.toJson(writer, value_.additionalData)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.name("paymentData")
    nullableStringAdapter.toJson(writer, value_.paymentData)
    writer.endObject()
  }
}
