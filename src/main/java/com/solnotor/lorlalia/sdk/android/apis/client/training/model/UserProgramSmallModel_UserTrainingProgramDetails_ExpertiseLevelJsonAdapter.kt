/*
 * Maps the ExpertiseLevel JSON object, whose only recognised key is expertiseLevelType, to and
 * from the model. The value is read and written through one String adapter taken from Moshi at
 * construction.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramSmallModel_UserTrainingProgramDetails_ExpertiseLevelJsonAdapter(
 moshi: Moshi
) : JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel>() {
 private val options: JsonReader.Options = JsonReader.Options.of("expertiseLevelType")


 private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
  "expertiseLevelType")


 override fun fromJson(reader: JsonReader): UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel {
  reader.beginObject()
  // Stays null when the key is missing or set to JSON null, so an empty object {} gives an
  // ExpertiseLevel with a null type.
  var expertiseLevelType: String? = null
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
    -1 -> {
     // Any other key is skipped together with its value, so extra fields do not break parsing.
     reader.skipName()
     reader.skipValue()
    }

    0 -> expertiseLevelType = nullableStringAdapter.fromJson(reader)
   }
  }
  reader.endObject()
  return UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel(
   expertiseLevelType = expertiseLevelType
  )
 }


 override fun toJson(writer: JsonWriter,
  value_: UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel?) {
  if (value_ == null) {
   throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("expertiseLevelType")
  nullableStringAdapter.toJson(writer, value_.expertiseLevelType)
  writer.endObject()
 }


 /**
  * 85 = 21 + 63 + 1: the prefix, the qualified type name and the closing parenthesis.
  */
 override fun toString(): String = buildString(85) {
  append("GeneratedJsonAdapter(")
   .append("UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel")
   .append(')')
 }
}
