/*
 * Converts a UserProgramSmallModel to and from a JSON object with one required key,
 * userTrainingProgramDetails. Both directions pass that key's value to an adapter that is fetched
 * from Moshi once, at construction.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProgramSmallModelJsonAdapter(
 moshi: Moshi
) : JsonAdapter<UserProgramSmallModel>() {
 /**
  * The position of each name is the index that selectName returns, so index 0 here is the when
  * branch for userTrainingProgramDetails. Adding a name here needs a matching branch.
  */
 private val options: JsonReader.Options = JsonReader.Options.of("userTrainingProgramDetails")
 private val userTrainingProgramDetailsAdapter: JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails> =
  moshi.adapter(UserProgramSmallModel.UserTrainingProgramDetails::class.java, emptySet(),
   "userTrainingProgramDetails")


 override fun fromJson(reader: JsonReader): UserProgramSmallModel {
  reader.beginObject()
  var userTrainingProgramDetails: UserProgramSmallModel.UserTrainingProgramDetails? = null
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
    -1 -> {
     reader.skipName()
     reader.skipValue()
    }

    // An explicit JSON null fails at once through unexpectedNull. A repeated key simply overwrites
    // the earlier value.
    0 -> userTrainingProgramDetails = userTrainingProgramDetailsAdapter.fromJson(reader)
     ?: throw Util.unexpectedNull("userTrainingProgramDetails", "userTrainingProgramDetails", reader)
   }
  }
  reader.endObject()
  // This branch runs when the key never appeared, so an input like {} throws missingProperty
  // instead of building a model.
  if (userTrainingProgramDetails == null) {
   throw Util.missingProperty("userTrainingProgramDetails", "userTrainingProgramDetails", reader)
  }
  return UserProgramSmallModel(
   userTrainingProgramDetails = userTrainingProgramDetails
  )
 }


 override fun toJson(writer: JsonWriter, value_: UserProgramSmallModel?) {
  if (value_ == null) {
   throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("userTrainingProgramDetails")
  userTrainingProgramDetailsAdapter.toJson(writer, value_.userTrainingProgramDetails)
  writer.endObject()
 }


 /**
  * 43 is the exact length of the result: 21 characters for the prefix, 21 for the class name and 1
  * for the closing parenthesis.
  */
 override fun toString(): String = buildString(43) {
  append("GeneratedJsonAdapter(").append("UserProgramSmallModel").append(')')
 }
}
