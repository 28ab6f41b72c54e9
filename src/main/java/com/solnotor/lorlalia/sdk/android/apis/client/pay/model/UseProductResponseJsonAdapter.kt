/*
 * Reads and writes UseProductResponse as a JSON object with the keys "canBeReverted", "productId"
 * and "userProductId". fromJson fills local variables in whatever order the keys arrive and skips
 * unknown keys. It then calls the constructor directly, since no property has a default and no
 * mask is needed. toJson writes all three keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UseProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UseProductResponse>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson use the same
   * numbers, so the two must be changed together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("canBeReverted", "productId",
      "userProductId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canBeReverted")

  /**
   * This single String adapter handles both productId and userProductId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "productId")

  /**
   * 40 = 21 + 18 + 1, the exact length of "GeneratedJsonAdapter(UseProductResponse)".
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UseProductResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UseProductResponse {
    var canBeReverted: Boolean? = null
    var productId: String? = null
    var userProductId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          canBeReverted = nullableBooleanAdapter.fromJson(reader)
        }
        1 -> {
          productId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          userProductId = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Any key that was never read stays null here, because there are no defaults to fall back on.
    return UseProductResponse(
        canBeReverted = canBeReverted,
        productId = productId,
        userProductId = userProductId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UseProductResponse?) {
    // Passing null throws IllegalArgumentException; use nullSafe() when the value may be absent.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("canBeReverted")
    nullableBooleanAdapter.toJson(writer, value_.canBeReverted)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("userProductId")
    nullableStringAdapter.toJson(writer, value_.userProductId)
    writer.endObject()
  }
}
