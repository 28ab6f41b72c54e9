/*
 * Maps the MainGoal JSON object, with the optional keys mainGoalType and name, to and from the
 * model. Both keys go through a single String adapter from Moshi. fromJson collects them in any
 * order, and toJson writes them back in the order of the options table.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramSmallModel_UserTrainingProgramDetails_MainGoalJsonAdapter(
 moshi: Moshi
) : JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.MainGoal>() {
 /**
  * Index 0 is mainGoalType and index 1 is name, which matches the when branches in fromJson.
  */
 private val options: JsonReader.Options = JsonReader.Options.of("mainGoalType", "name")


 private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
  "mainGoalType")


 override fun fromJson(reader: JsonReader): UserProgramSmallModel.UserTrainingProgramDetails.MainGoal {
  reader.beginObject()
  // Both locals start as null and stay null if the key is absent or sent as JSON null. A repeated
  // key keeps its last value.
  var mainGoalType: String? = null
  var name: String? = null
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
    -1 -> {
     reader.skipName()
     reader.skipValue()
    }

    0 -> mainGoalType = nullableStringAdapter.fromJson(reader)

    1 -> name = nullableStringAdapter.fromJson(reader)

   }
  }
  reader.endObject()
  return UserProgramSmallModel.UserTrainingProgramDetails.MainGoal(
   mainGoalType = mainGoalType,
   name = name
  )
 }


 override fun toJson(writer: JsonWriter,
  value_: UserProgramSmallModel.UserTrainingProgramDetails.MainGoal?) {
  if (value_ == null) {
   throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("mainGoalType")
  nullableStringAdapter.toJson(writer, value_.mainGoalType)
  writer.name("name")
  nullableStringAdapter.toJson(writer, value_.name)
  writer.endObject()
 }


 /**
  * 79 = a 21-character prefix, plus a 57-character type name, plus 1 for the closing parenthesis.
  */
 override fun toString(): String = buildString(79) {
  append("GeneratedJsonAdapter(")
   .append("UserProgramSmallModel.UserTrainingProgramDetails.MainGoal")
   .append(')')
 }
}
