/*
 * Converts the nested TargetWorkoutPerWeek value to and from a JSON object with two optional
 * integer fields. fromJson walks the object's names once and matches each against the options
 * table. It builds the value only after endObject. toJson writes both names in a fixed order
 * through the same shared integer adapter. The adapter keeps no per-call state, so one instance
 * can serve many reads and writes.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramSmallModel_UserTrainingProgramDetails_TargetWorkoutPerWeekJsonAdapter(moshi: Moshi) : JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek>() {
  /**
   * The order here fixes the indices that selectName returns, so in fromJson 0 must stay min and 1
   * must stay max.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minTargetWorkoutPerWeek",
      "maxTargetWorkoutPerWeek")

  /**
   * One boxed-integer adapter serves both fields; the name passed is just the first field that
   * uses it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minTargetWorkoutPerWeek")

  override fun fromJson(reader: JsonReader): UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek {
    reader.beginObject()
    var minTargetWorkoutPerWeek: Int? = null
    var maxTargetWorkoutPerWeek: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is absent or holds JSON null leaves the field null, and if a key repeats, the
        // later value wins.
        0 -> minTargetWorkoutPerWeek = nullableIntAdapter.fromJson(reader)
        1 -> maxTargetWorkoutPerWeek = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek(minTargetWorkoutPerWeek =
        minTargetWorkoutPerWeek, maxTargetWorkoutPerWeek = maxTargetWorkoutPerWeek)
  }

  override fun toJson(writer: JsonWriter,
      value: UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minTargetWorkoutPerWeek")
    nullableIntAdapter.toJson(writer, value.minTargetWorkoutPerWeek)
    writer.name("maxTargetWorkoutPerWeek")
    nullableIntAdapter.toJson(writer, value.maxTargetWorkoutPerWeek)
    writer.endObject()
  }

  override fun toString(): String = buildString(91) {
      append("GeneratedJsonAdapter(").append("UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek").append(')') }
}
