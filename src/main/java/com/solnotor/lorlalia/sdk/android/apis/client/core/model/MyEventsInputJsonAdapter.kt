/*
 * Converts MyEventsInput to and from a JSON object with the keys "facilityId" and "fromDate". It
 * uses a String adapter for the first key and an Integer adapter for the second. Missing keys stay
 * null, and unknown keys are skipped. Writing always emits facilityId before fromDate.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyEventsInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyEventsInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("facilityId", "fromDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "facilityId")

  /**
   * javaObjectType selects the boxed Integer adapter, which fits the nullable Int property, so a
   * JSON null gives a null fromDate.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fromDate")

  override fun fromJson(reader: JsonReader): MyEventsInput {
    var facilityId: String? = null
    var fromDate: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> facilityId = nullableStringAdapter.fromJson(reader)
        1 -> fromDate = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MyEventsInput(
        facilityId = facilityId,
        fromDate = fromDate
    )
  }

  override fun toJson(writer: JsonWriter, value: MyEventsInput?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facilityId")
    nullableStringAdapter.toJson(writer, value.facilityId)
    writer.name("fromDate")
    nullableIntAdapter.toJson(writer, value.fromDate)
    writer.endObject()
  }

  /**
   * 35 is the exact length: 21 for the prefix, 13 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MyEventsInput").append(')') }
}
