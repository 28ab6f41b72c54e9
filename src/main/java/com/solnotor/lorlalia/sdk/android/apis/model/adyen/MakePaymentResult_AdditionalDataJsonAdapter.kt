/*
 * Converts between a JSON object and MakePaymentResult.AdditionalData with Moshi. fromJson walks
 * the object's keys once, keeps each value in a local nullable variable, checks the required ones
 * after the object closes, and then builds the data class. toJson writes all six keys back in a
 * fixed order. The per-value work is done by String adapters taken from the Moshi instance passed
 * in, so the adapter keeps no state between calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for @JsonClass(generateAdapter = true) on:
 * @see MakePaymentResult.AdditionalData
 */
class MakePaymentResult_AdditionalDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MakePaymentResult.AdditionalData>() {
  /**
   * Each name's position in this list is the index selectName returns, so the order must match the
   * when branches in fromJson. The dotted last name is matched as one flat key, not as a nested
   * recurring object.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardBin",
      "cardHolderName", "cardSummary", "cardPaymentMethod", "expiryDate",
      "recurring.recurringDetailReference")

  /**
   * This one adapter serves every required String property. A JSON null read through it comes back
   * as null, which fromJson turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cardBin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cardPaymentMethod")

  override fun fromJson(reader: JsonReader): MakePaymentResult.AdditionalData {
    // reader.beginObject() opens the object; reader.endObject() below closes it, and both must pair or the reader's
    // nesting state is left wrong.
    reader.beginObject()
    // Each local starts as null, so after the loop a null means the key never appeared. A repeated
    // key simply overwrites the earlier value.
    var cardBin: String? = null
    var cardHolderName: String? = null
    var cardSummary: String? = null
    var cardPaymentMethod: String? = null
    var expiryDate: String? = null
    var recurringReferenceId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A result of -1 means the name is not in options. Both the name and its value are
          // skipped, so unknown keys are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cardBin = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("cardBin", "cardBin", reader)
        }
        1 -> {
          cardHolderName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("cardHolderName", "cardHolderName", reader)
        }
        2 -> {
          cardSummary = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("cardSummary", "cardSummary", reader)
        }
        3 -> {
          // Whether cardPaymentMethod is absent or an explicit null, it stays null, and no check
          // follows for it.
          cardPaymentMethod = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          expiryDate = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("expiryDate", "expiryDate", reader)
        }
        5 -> {
          // The error helpers take the Kotlin property name first and the JSON key second, and
          // here the two differ: recurringReferenceId versus recurring.recurringDetailReference.
          recurringReferenceId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("recurringReferenceId", "recurring.recurringDetailReference",
              reader)
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, in declaration order, so when several keys are
    // missing, cardBin's is reported first.
    if (cardBin == null) {
      throw Util.missingProperty("cardBin", "cardBin", reader)
    }
    if (cardHolderName == null) {
      throw Util.missingProperty("cardHolderName", "cardHolderName", reader)
    }
    if (cardSummary == null) {
      throw Util.missingProperty("cardSummary", "cardSummary", reader)
    }
    if (expiryDate == null) {
      throw Util.missingProperty("expiryDate", "expiryDate", reader)
    }
    if (recurringReferenceId == null) {
      throw Util.missingProperty("recurringReferenceId", "recurring.recurringDetailReference", reader)
    }
    return MakePaymentResult.AdditionalData(
        cardBin = cardBin,
        cardHolderName = cardHolderName,
        cardSummary = cardSummary,
        cardPaymentMethod = cardPaymentMethod,
        expiryDate = expiryDate,
        recurringReferenceId = recurringReferenceId
    )
  }

  override fun toJson(writer: JsonWriter, data: MakePaymentResult.AdditionalData?) {
    // Null input is rejected here; callers that need a null written must use the nullSafe()
    // wrapper the message names.
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardBin")
    stringAdapter.toJson(writer, data.cardBin)
    writer.name("cardHolderName")
    stringAdapter.toJson(writer, data.cardHolderName)
    writer.name("cardSummary")
    stringAdapter.toJson(writer, data.cardSummary)
    writer.name("cardPaymentMethod")
    nullableStringAdapter.toJson(writer, data.cardPaymentMethod)
    writer.name("expiryDate")
    stringAdapter.toJson(writer, data.expiryDate)
    writer.name("recurring.recurringDetailReference")
    stringAdapter.toJson(writer, data.recurringReferenceId)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 54 is the exact length: 21 for "GeneratedJsonAdapter(", 32 for the class
    // name and 1 for ")".
    return StringBuilder(54).append("GeneratedJsonAdapter(").append("MakePaymentResult.AdditionalData").append(')')
        .toString()
  }
}
