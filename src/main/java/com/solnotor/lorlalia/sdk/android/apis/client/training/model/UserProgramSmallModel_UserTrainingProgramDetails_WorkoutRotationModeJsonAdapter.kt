/*
 * Maps the nested WorkoutRotationMode value to and from a JSON object holding two optional
 * strings, workoutRotationModeType and name. Reading accepts the keys in any order and skips any
 * others. Writing always emits both keys, in that order, through one shared string adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramSmallModel_UserTrainingProgramDetails_WorkoutRotationModeJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workoutRotationModeType", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "workoutRotationModeType")

  override fun fromJson(reader: JsonReader): UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode {
    reader.beginObject()
    var workoutRotationModeType: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      // selectName returns 0 or 1 by position in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> workoutRotationModeType = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode(workoutRotationModeType =
        workoutRotationModeType, name = name)
  }

  override fun toJson(writer: JsonWriter,
      value: UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode?) {
    // Only a non-null value can be written; a caller that may hold null needs the nullSafe wrapper
    // named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workoutRotationModeType")
    nullableStringAdapter.toJson(writer, value.workoutRotationModeType)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  /**
   * The capacity 90 is the exact length of the result: 21 characters of prefix, 68 of type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(90) {
      append("GeneratedJsonAdapter(").append("UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode").append(')') }
}
