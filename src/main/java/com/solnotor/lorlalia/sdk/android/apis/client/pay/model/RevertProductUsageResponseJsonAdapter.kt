/*
 * Reads and writes RevertProductUsageResponse as a JSON object with the keys productId and
 * userProductId. A single nullable string adapter handles both values. Keys that are missing or
 * unknown never fail the parse, and toJson requires a non-null value.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RevertProductUsageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RevertProductUsageResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("productId", "userProductId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "productId")

  /**
   * 48 characters: 21 for the prefix, 26 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RevertProductUsageResponse").append(')') }

  override fun fromJson(reader: JsonReader): RevertProductUsageResponse {
    var productId: String? = null
    var userProductId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped name and value alike; absent keys leave the property null.
      when (reader.selectName(options)) {
        0 -> productId = nullableStringAdapter.fromJson(reader)
        1 -> userProductId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties are nullable with no defaults, so the primary constructor covers every case
    // and no bitmask is needed.
    return RevertProductUsageResponse(
        productId = productId,
        userProductId = userProductId
    )
  }

  /**
   * The output always has both keys in the order productId, userProductId.
   */
  override fun toJson(writer: JsonWriter, value_: RevertProductUsageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("userProductId")
    nullableStringAdapter.toJson(writer, value_.userProductId)
    writer.endObject()
  }
}
