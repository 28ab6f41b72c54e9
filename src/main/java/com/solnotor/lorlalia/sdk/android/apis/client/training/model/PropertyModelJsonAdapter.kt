/*
 * Reads and writes PropertyModel as a flat JSON object with five keys, sharing one String adapter
 * across the three text fields and one Float adapter across the two numbers. fromJson fills local
 * variables as keys arrive in any order and builds the model only after the object ends, so absent
 * keys stay null; toJson writes all five names in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PropertyModelJsonAdapter(moshi: Moshi) : JsonAdapter<PropertyModel>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches 0 to
   * 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "displayName",
      "unitOfMeasure", "value", "displayValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Float::class.javaObjectType requests the boxed java.lang.Float, so the adapter can return null
   * for a JSON null instead of rejecting it.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "value")

  override fun fromJson(reader: JsonReader): PropertyModel {
    var name: String? = null
    var displayName: String? = null
    var unitOfMeasure: String? = null
    var value: Float? = null
    var displayValue: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> displayName = nullableStringAdapter.fromJson(reader)
        2 -> unitOfMeasure = nullableStringAdapter.fromJson(reader)
        // The JSON number is narrowed to Float, so a value such as 0.1 comes back as the nearest
        // float and longer decimals lose digits.
        3 -> value = nullableFloatAdapter.fromJson(reader)
        4 -> displayValue = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PropertyModel(
        name = name,
        displayName = displayName,
        unitOfMeasure = unitOfMeasure,
        value = value,
        displayValue = displayValue
    )
  }

  override fun toJson(writer: JsonWriter, model: PropertyModel?) {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, model.name)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, model.displayName)
    writer.name("unitOfMeasure")
    nullableStringAdapter.toJson(writer, model.unitOfMeasure)
    writer.name("value")
    nullableFloatAdapter.toJson(writer, model.value)
    writer.name("displayValue")
    nullableFloatAdapter.toJson(writer, model.displayValue)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("PropertyModel").append(')')
  }
}
