/*
 * Converts DisplayPrescribedPhysicalActivityModel to and from a JSON object with the keys
 * "target", "properties" and "steps", using Moshi. The string and list element adapters are looked
 * up once from the Moshi instance passed to the constructor. fromJson accepts the keys in any
 * order and ignores keys it does not know. Absent keys leave the field null. toJson writes the
 * three names in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class DisplayPrescribedPhysicalActivityModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DisplayPrescribedPhysicalActivityModel>() {
  /**
   * Each name's position here is the number that selectName returns, so the when branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target", "properties", "steps")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "target")

  private val nullableListOfPropertyModelAdapter: JsonAdapter<List<PropertyModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PropertyModel::class.java),
      emptySet(), "properties")

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("DisplayPrescribedPhysicalActivityModel").append(')')
      } 

  public override fun fromJson(reader: JsonReader): DisplayPrescribedPhysicalActivityModel {
    var target: String? = null
    var properties: List<PropertyModel>? = null
    var steps: List<PropertyModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> target = nullableStringAdapter.fromJson(reader)
        1 -> properties = nullableListOfPropertyModelAdapter.fromJson(reader)
        // "steps" is read with the PropertyModel list adapter, the same adapter used for
        // "properties", and toJson writes it the same way.
        2 -> steps = nullableListOfPropertyModelAdapter.fromJson(reader)
        -1 -> {
          // The name and its value must both be skipped to keep the reader on the next key;
          // skipValue also consumes nested arrays or objects.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DisplayPrescribedPhysicalActivityModel(
        target = target,
        properties = properties,
        steps = steps
    )
  }

  public override fun toJson(writer: JsonWriter, model: DisplayPrescribedPhysicalActivityModel?):
      Unit {
    if (model == null) {
      // A null model is rejected here rather than written as JSON null, because the check runs
      // before beginObject.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target")
    nullableStringAdapter.toJson(writer, model.target)
    writer.name("properties")
    nullableListOfPropertyModelAdapter.toJson(writer, model.properties)
    writer.name("steps")
    nullableListOfPropertyModelAdapter.toJson(writer, model.steps)
    writer.endObject()
  }
}
