/*
 * Reads and writes UnpausePurchaseResponse as a JSON object with one "res" key. Because res has no
 * default, fromJson needs no bit mask. A missing key leaves res null, and unknown keys are
 * skipped.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnpausePurchaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UnpausePurchaseResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("res")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "res")

  /**
   * 45 = 21 + 23 + 1, the exact length of the built string.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("UnpausePurchaseResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UnpausePurchaseResponse {
    var res: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If "res" appears more than once, each read overwrites the last, so the final value
          // wins.
          res = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return UnpausePurchaseResponse(
        res = res,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnpausePurchaseResponse?) {
    // A null value fails here with IllegalArgumentException, so callers must wrap the adapter in
    // nullSafe() to handle null before this point.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("res")
    nullableStringAdapter.toJson(writer, value_.res)
    writer.endObject()
  }
}
