/*
 * Converts PurchaseHistoryItem to and from a JSON object by hand, delegating each property to an
 * adapter fetched once from Moshi at construction. Reading matches each name against a fixed
 * option list, fills local variables and builds the item when the object ends; writing emits the
 * three names in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PurchaseHistoryItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseHistoryItem>() {
  /**
   * Index order must match the branches in fromJson: datetime is 0, details 1 and operations 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("datetime", "details", "operations")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "datetime")

  private val nullableDetailsAdapter: JsonAdapter<Details?> = moshi.adapter(Details::class.java, emptySet(),
      "details")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "operations")


  override fun fromJson(reader: JsonReader): PurchaseHistoryItem {
    var datetime: String? = null
    var details: Details? = null
    var operations: List<String>? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, and a missing key leaves its property null, so
    // even an empty object yields an item.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> datetime = nullableStringAdapter.fromJson(reader)
        1 -> details = nullableDetailsAdapter.fromJson(reader)
        2 -> operations = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A name not in options returns -1; its name and value are both skipped, so extra fields
          // never fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PurchaseHistoryItem(
        datetime = datetime,
        details = details,
        operations = operations
    )
  }

  override fun toJson(writer: JsonWriter, value: PurchaseHistoryItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datetime")
    nullableStringAdapter.toJson(writer, value.datetime)
    writer.name("details")
    nullableDetailsAdapter.toJson(writer, value.details)
    writer.name("operations")
    nullableListOfStringAdapter.toJson(writer, value.operations)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact text length: 21 for the prefix, 19 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PurchaseHistoryItem")
        .append(')')
  }
}
