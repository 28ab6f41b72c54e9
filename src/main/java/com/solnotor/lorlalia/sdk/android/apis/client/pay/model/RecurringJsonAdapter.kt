/*
 * Converts Recurring values to and from JSON objects with the keys interval and intervalCount
 * through Moshi. The options table fixes the key order that fromJson matches against. Each
 * property goes through a nullable adapter taken from the Moshi instance at construction, so a
 * missing key or a JSON null leaves that property null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecurringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Recurring>() {
  private val options: JsonReader.Options = JsonReader.Options.of("interval",
      "intervalCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "interval")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "intervalCount")

  /**
   * The capacity of 31 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 9
   * for "Recurring" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Recurring").append(')') }

  override fun fromJson(reader: JsonReader): Recurring {
    var interval: String? = null
    var intervalCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is interval and 1 is intervalCount; a
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> interval = nullableStringAdapter.fromJson(reader)
        1 -> intervalCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Recurring(
        interval = interval,
        intervalCount = intervalCount
    )
  }

  /**
   * Both keys are written every time; whether a null property appears as JSON null depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Recurring?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interval")
    nullableStringAdapter.toJson(writer, value_.interval)
    writer.name("intervalCount")
    nullableIntAdapter.toJson(writer, value_.intervalCount)
    writer.endObject()
  }
}
