/*
 * Converts SearchEventResponseItem.BookedEquipment to and from a JSON object with three optional
 * string keys. One shared String adapter handles all three keys. Unknown keys are skipped when
 * reading.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SearchEventResponseItem_BookedEquipmentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchEventResponseItem.BookedEquipment>() {
  /**
   * selectName returns an index here, so 0 is label, 1 is room and 2 is serial.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "room", "serial")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  public override fun fromJson(reader: JsonReader): SearchEventResponseItem.BookedEquipment {
    reader.beginObject()

    var label: String? = null
    var room: String? = null
    var serial: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> room = nullableStringAdapter.fromJson(reader)
        2 -> serial = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value are consumed, keeping the reader lined up for the
          // next key.
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return SearchEventResponseItem.BookedEquipment(
        label = label,
        room = room,
        serial = serial
    )
  }

  public override fun toJson(writer: JsonWriter, value: SearchEventResponseItem.BookedEquipment?) {
    // A null equipment throws here. The nullSafe wrapper is needed to write a null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("room")
    nullableStringAdapter.toJson(writer, value.room)
    writer.name("serial")
    nullableStringAdapter.toJson(writer, value.serial)
    writer.endObject()
  }

  public override fun toString(): String {
    // The capacity is 61 because 21 + 39 + 1 = 61 characters.
    return buildString(61) {
      append("GeneratedJsonAdapter(").append("SearchEventResponseItem.BookedEquipment").append(')')
    }
  }
}
