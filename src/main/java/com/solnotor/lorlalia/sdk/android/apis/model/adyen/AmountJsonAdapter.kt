/*
 * Converts Amount to and from a JSON object with "currency" and "value" keys. fromJson reads the
 * keys in any order into nullable locals, passing each value to a String or Long adapter taken
 * from the given Moshi, and builds the Amount only after the object closes. toJson writes both
 * keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AmountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Amount>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so reordering the
   * names breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "value")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Amount").append(')')
  }

  override fun fromJson(reader: JsonReader): Amount {
    var currency: String? = null
    var value: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        1 -> value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        else -> {
          // Keys that are not listed are skipped along with their values, so extra fields in the
          // payload are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which raises a missing-property error here
    // instead of building a partial Amount.
    return Amount(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null Amount is rejected outright. Nullable values must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, amount: Amount?) {
    if (amount == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, amount.currency)
    writer.name("value")
    longAdapter.toJson(writer, amount.value)
    writer.endObject()
  }
}
