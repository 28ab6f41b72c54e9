/*
 * Reads and writes VerifyPaymentRequest as a single-key JSON object. fromJson walks the object
 * name by name, and toJson writes "payload" for every non-null object.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyPaymentRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerifyPaymentRequest>() {
  private val options: Options = Options.of("payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "payload")

  override fun fromJson(reader: JsonReader): VerifyPaymentRequest {
    var payload: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index within options, or -1 for any unlisted name; that name is
      // skipped along with its value, so extra keys are tolerated.
      when (reader.selectName(options)) {
        0 -> payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without "payload" fails here with a missing-property error, whereas "payload": null
    // already failed inside the loop.
    return VerifyPaymentRequest(
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyPaymentRequest?) {
    // Null objects are rejected; callers who need to write null wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payload")
    stringAdapter.toJson(writer, value.payload)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VerifyPaymentRequest").append(')') }
}
