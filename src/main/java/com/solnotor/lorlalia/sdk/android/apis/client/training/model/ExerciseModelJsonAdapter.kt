/*
 * Reads and writes ExerciseModel as a flat JSON object with sixteen keys, one per constructor
 * property. Adapters for strings, boxed ints, lists and the string map are fetched from Moshi
 * once, then shared by all fields of the same type. fromJson collects each value into a local
 * variable, matched through the options table. Only after the closing brace does it build the
 * model, so key order in the input does not matter. toJson does the reverse in the table's order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ExerciseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseModel>() {
  /**
   * The index of each name is the branch number in fromJson. For example "properties" is 13 and
   * "extData" is 15, so inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "move", "calories",
      "equipmentName", "equipmentType", "position", "physicalActivityId", "canBeDoneOnEquipments",
      "targetProperty", "physicalActivityType", "pictureUrl", "tutorialVideoUrl", "videoUrl",
      "properties", "steps", "extData")

  /**
   * One adapter serves all nine string fields. The "name" argument is only the label passed to the
   * lookup, not a restriction.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * javaObjectType asks for boxed Integer, so a JSON null can be read into move, calories or
   * position.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "move")

  /**
   * The list elements are boxed too, so the list type matches List<Int> with nullable-capable
   * elements.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "canBeDoneOnEquipments")

  private val nullableListOfPropertyModelAdapter: JsonAdapter<List<PropertyModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PropertyModel::class.java),
      emptySet(), "properties")

  private val nullableListOfStepModelAdapter: JsonAdapter<List<StepModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StepModel::class.java), emptySet(),
      "steps")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "extData")

  public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ExerciseModel").append(')') } 

  /**
   * If a key appears twice, the later value overwrites the earlier one, because each branch simply
   * reassigns the local.
   */
  public override fun fromJson(reader: JsonReader): ExerciseModel {
    var name: String? = null
    var move: Int? = null
    var calories: Int? = null
    var equipmentName: String? = null
    var equipmentType: String? = null
    var position: Int? = null
    var physicalActivityId: String? = null
    var canBeDoneOnEquipments: List<Int>? = null
    var targetProperty: String? = null
    var physicalActivityType: String? = null
    var pictureUrl: String? = null
    var tutorialVideoUrl: String? = null
    var videoUrl: String? = null
    var properties: List<PropertyModel>? = null
    var steps: List<StepModel>? = null
    var extData: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name outside options, and that case falls to the skip branch
      // below.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> move = nullableIntAdapter.fromJson(reader)
        2 -> calories = nullableIntAdapter.fromJson(reader)
        3 -> equipmentName = nullableStringAdapter.fromJson(reader)
        4 -> equipmentType = nullableStringAdapter.fromJson(reader)
        5 -> position = nullableIntAdapter.fromJson(reader)
        6 -> physicalActivityId = nullableStringAdapter.fromJson(reader)
        7 -> canBeDoneOnEquipments = nullableListOfIntAdapter.fromJson(reader)
        8 -> targetProperty = nullableStringAdapter.fromJson(reader)
        9 -> physicalActivityType = nullableStringAdapter.fromJson(reader)
        10 -> pictureUrl = nullableStringAdapter.fromJson(reader)
        11 -> tutorialVideoUrl = nullableStringAdapter.fromJson(reader)
        12 -> videoUrl = nullableStringAdapter.fromJson(reader)
        13 -> properties = nullableListOfPropertyModelAdapter.fromJson(reader)
        14 -> steps = nullableListOfStepModelAdapter.fromJson(reader)
        15 -> extData = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps nested structures of unknown keys from being parsed
          // as fields.
          reader.skipValue()
        }
      }
    }
    // Both endObject and the constructor call run only when the whole object has been consumed. A
    // malformed object throws before any model exists.
    reader.endObject()
    return ExerciseModel(
        name = name,
        move = move,
        calories = calories,
        equipmentName = equipmentName,
        equipmentType = equipmentType,
        position = position,
        physicalActivityId = physicalActivityId,
        canBeDoneOnEquipments = canBeDoneOnEquipments,
        targetProperty = targetProperty,
        physicalActivityType = physicalActivityType,
        pictureUrl = pictureUrl,
        tutorialVideoUrl = tutorialVideoUrl,
        videoUrl = videoUrl,
        properties = properties,
        steps = steps,
        extData = extData
    )
  }

  /**
   * Rejects a null model with NullPointerException. Otherwise it writes every name, even for null
   * fields. Whether a null field then appears in the output depends on the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, model: ExerciseModel?): Unit {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, model.name)
    writer.name("move")
    nullableIntAdapter.toJson(writer, model.move)
    writer.name("calories")
    nullableIntAdapter.toJson(writer, model.calories)
    writer.name("equipmentName")
    nullableStringAdapter.toJson(writer, model.equipmentName)
    writer.name("equipmentType")
    nullableStringAdapter.toJson(writer, model.equipmentType)
    writer.name("position")
    nullableIntAdapter.toJson(writer, model.position)
    writer.name("physicalActivityId")
    nullableStringAdapter.toJson(writer, model.physicalActivityId)
    writer.name("canBeDoneOnEquipments")
    nullableListOfIntAdapter.toJson(writer, model.canBeDoneOnEquipments)
    writer.name("targetProperty")
    nullableStringAdapter.toJson(writer, model.targetProperty)
    writer.name("physicalActivityType")
    nullableStringAdapter.toJson(writer, model.physicalActivityType)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, model.pictureUrl)
    writer.name("tutorialVideoUrl")
    nullableStringAdapter.toJson(writer, model.tutorialVideoUrl)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, model.videoUrl)
    writer.name("properties")
    nullableListOfPropertyModelAdapter.toJson(writer, model.properties)
    writer.name("steps")
    nullableListOfStepModelAdapter.toJson(writer, model.steps)
    writer.name("extData")
    // The map adapter writes extData as a nested JSON object with string keys and string values.
    nullableMapOfStringStringAdapter.toJson(writer, model.extData)
    writer.endObject()
  }
}
