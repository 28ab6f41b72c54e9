/*
 * Maps the SpecificGoal JSON object, with the keys specificGoalType and name, to and from the
 * model. Both keys are optional and share one String adapter from Moshi. Reading skips unknown
 * keys, and writing emits the keys in the order of the options table.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramSmallModel_UserTrainingProgramDetails_SpecificGoalJsonAdapter(
 moshi: Moshi
) : JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal>() {
 /**
  * Each name's position sets the result of selectName: specificGoalType is 0 and name is 1.
  */
 private val options: JsonReader.Options = JsonReader.Options.of("specificGoalType", "name")


 private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
  "specificGoalType")


 override fun fromJson(reader: JsonReader): UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal {
  reader.beginObject()
  var specificGoalType: String? = null
  var name: String? = null
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
    -1 -> {
     // selectName returns -1 for an unmatched key. Skipping both the name and the value keeps the
     // reader lined up on the next key.
     reader.skipName()
     reader.skipValue()
    }

    0 -> specificGoalType = nullableStringAdapter.fromJson(reader)

    1 -> name = nullableStringAdapter.fromJson(reader)

   }
  }
  reader.endObject()
  return UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal(
   specificGoalType = specificGoalType,
   name = name
  )
 }


 override fun toJson(writer: JsonWriter,
  value_: UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal?) {
  // Throws instead of writing null. Wrap the adapter with nullSafe() to allow a null model.
  if (value_ == null) {
   throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("specificGoalType")
  nullableStringAdapter.toJson(writer, value_.specificGoalType)
  writer.name("name")
  nullableStringAdapter.toJson(writer, value_.name)
  writer.endObject()
 }


 /**
  * 83 = 21 + 61 + 1, the exact length of the finished string.
  */
 override fun toString(): String = buildString(83) {
  append("GeneratedJsonAdapter(")
   .append("UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal")
   .append(')')
 }
}
