/*
 * Converts RefundInput to and from a JSON object with three required keys. fromJson reads the keys
 * in any order, passing the amount to Moshi's Amount adapter and the strings to a shared String
 * adapter. It throws if any key was absent or null. toJson writes the keys in the fixed order
 * originalReference, modificationAmountMD, merchantAccount.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for @JsonClass(generateAdapter = true) on:
 * @see RefundInput
 */
class RefundInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefundInput>() {
  /**
   * The amount is read from and written to the key modificationAmountMD, not modificationAmount.
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalReference",
      "modificationAmountMD", "merchantAccount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "originalReference")

  /**
   * This adapter is resolved through Moshi, so Amount's own adapter defines the shape of the
   * nested object.
   */
  private val amountAdapter: JsonAdapter<Amount> =
      moshi.adapter(Amount::class.java, emptySet(), "modificationAmount")

  override fun fromJson(reader: JsonReader): RefundInput {
    reader.beginObject()
    var originalReference: String? = null
    var modificationAmount: Amount? = null
    var merchantAccount: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          originalReference = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("originalReference", "originalReference", reader)
        }
        1 -> {
          // Errors name both the property modificationAmount and the JSON key
          // modificationAmountMD.
          modificationAmount = amountAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("modificationAmount", "modificationAmountMD", reader)
        }
        2 -> {
          merchantAccount = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("merchantAccount", "merchantAccount", reader)
        }
      }
    }
    // The three checks run in declaration order, so when several keys are missing, only the first
    // one in that order is reported.
    reader.endObject()
    if (originalReference == null) {
      throw Util.missingProperty("originalReference", "originalReference", reader)
    }
    if (modificationAmount == null) {
      throw Util.missingProperty("modificationAmount", "modificationAmountMD", reader)
    }
    if (merchantAccount == null) {
      throw Util.missingProperty("merchantAccount", "merchantAccount", reader)
    }
    return RefundInput(
        originalReference = originalReference,
        modificationAmount = modificationAmount,
        merchantAccount = merchantAccount
    )
  }

  override fun toJson(writer: JsonWriter, input: RefundInput?) {
    // Null input throws here instead of being written as JSON null.
    if (input == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalReference")
    stringAdapter.toJson(writer, input.originalReference)
    writer.name("modificationAmountMD")
    amountAdapter.toJson(writer, input.modificationAmount)
    writer.name("merchantAccount")
    stringAdapter.toJson(writer, input.merchantAccount)
    writer.endObject()
  }

  override fun toString(): String {
    // 33 = 21 for "GeneratedJsonAdapter(" + 11 for "RefundInput" + 1 for ")".
    return StringBuilder(33).append("GeneratedJsonAdapter(").append("RefundInput")
        .append(')').toString()
  }
}
