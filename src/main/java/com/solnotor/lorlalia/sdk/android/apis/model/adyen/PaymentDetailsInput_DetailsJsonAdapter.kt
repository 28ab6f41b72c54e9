/*
 * Maps PaymentDetailsInput.Details to and from a JSON object whose keys are MD and PaRes, while
 * the Kotlin properties are md and paRes. Parsing skips unknown keys and rejects an explicit null
 * for either key at once. A missing key is rejected after the object closes, and writing emits
 * both keys in the same order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for @JsonClass(generateAdapter = true) on:
 * @see PaymentDetailsInput.Details
 */
class PaymentDetailsInput_DetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDetailsInput.Details>() {
  /**
   * Index 0 is MD and index 1 is PaRes, matching the when branches. Matching is exact, so a
   * lowercase md in the JSON is skipped as an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("MD", "PaRes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "md")

  override fun fromJson(reader: JsonReader): PaymentDetailsInput.Details {
    reader.beginObject()
    var md: String? = null
    var paRes: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Errors report the property name md together with the JSON key MD, so the message
          // points at the key actually present in the payload.
          md = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("md", "MD", reader)
        }
        1 -> {
          paRes = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("paRes", "PaRes", reader)
        }
      }
    }
    reader.endObject()
    if (md == null) {
      throw Util.missingProperty("md", "MD", reader)
    }
    if (paRes == null) {
      throw Util.missingProperty("paRes", "PaRes", reader)
    }
    return PaymentDetailsInput.Details(
        md = md,
        paRes = paRes
    )
  }

  override fun toJson(writer: JsonWriter, details: PaymentDetailsInput.Details?) {
    if (details == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("MD")
    stringAdapter.toJson(writer, details.md)
    writer.name("PaRes")
    stringAdapter.toJson(writer, details.paRes)
    writer.endObject()
  }

  override fun toString(): String {
    // 49 = 21 for "GeneratedJsonAdapter(" + 27 for "PaymentDetailsInput.Details" + 1 for ")".
    return StringBuilder(49).append("GeneratedJsonAdapter(").append("PaymentDetailsInput.Details")
        .append(')').toString()
  }
}
