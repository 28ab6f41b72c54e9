/*
 * Reads and writes WorkoutModel as a flat JSON object with eleven keys. Four member adapters are
 * resolved from the Moshi instance once, at construction, for strings, boxed integers, the
 * exercise list and the extData map. Each is reused for every field of its type. fromJson gathers
 * values into locals and calls the constructor only after the closing brace, so any key missing
 * from the input stays null. toJson emits all eleven names in the same order as the options table.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WorkoutModelJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "countExe", "moves",
      "duration", "calories", "name", "workoutType", "displayName", "pictureUrl", "exercises",
      "extData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Using javaObjectType asks for the boxed Integer adapter, which accepts JSON null where the
   * primitive int adapter would not.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "countExe")

  /**
   * The element adapter for ExerciseModel is looked up through Moshi here, so building this
   * adapter fails if that type has no adapter.
   */
  private val nullableListOfExerciseModelAdapter: JsonAdapter<List<ExerciseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExerciseModel::class.java),
      emptySet(), "exercises")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "extData")

  override fun fromJson(reader: JsonReader): WorkoutModel {
    reader.beginObject()
    var id: String? = null
    var countExe: Int? = null
    var moves: Int? = null
    var duration: Int? = null
    var calories: Int? = null
    var name: String? = null
    var workoutType: String? = null
    var displayName: String? = null
    var pictureUrl: String? = null
    var exercises: List<ExerciseModel>? = null
    var extData: Map<String, String>? = null
    while (reader.hasNext()) {
      // Indices follow the options list; for example "calories" is the fifth entry and so arrives
      // as 4.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> countExe = nullableIntAdapter.fromJson(reader)
        2 -> moves = nullableIntAdapter.fromJson(reader)
        3 -> duration = nullableIntAdapter.fromJson(reader)
        4 -> calories = nullableIntAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> workoutType = nullableStringAdapter.fromJson(reader)
        7 -> displayName = nullableStringAdapter.fromJson(reader)
        8 -> pictureUrl = nullableStringAdapter.fromJson(reader)
        9 -> exercises = nullableListOfExerciseModelAdapter.fromJson(reader)
        10 -> extData = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested array or object, keeping the reader positioned at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument is passed by name, so a change in the order of WorkoutModel's properties
    // needs no change here.
    return WorkoutModel(id = id, countExe = countExe, moves = moves, duration =
        duration, calories = calories, name = name, workoutType = workoutType,
        displayName = displayName, pictureUrl = pictureUrl, exercises = exercises, extData =
        extData)
  }

  /**
   * Null fields go to their adapters like any other value; whether their names appear in the
   * output is left to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WorkoutModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("countExe")
    nullableIntAdapter.toJson(writer, value.countExe)
    writer.name("moves")
    nullableIntAdapter.toJson(writer, value.moves)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("calories")
    nullableIntAdapter.toJson(writer, value.calories)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("workoutType")
    nullableStringAdapter.toJson(writer, value.workoutType)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("exercises")
    nullableListOfExerciseModelAdapter.toJson(writer, value.exercises)
    writer.name("extData")
    nullableMapOfStringStringAdapter.toJson(writer, value.extData)
    writer.endObject()
  }

  /**
   * The capacity 34 equals the result's length: 21 prefix characters, 12 for WorkoutModel and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WorkoutModel").append(')') }
}
