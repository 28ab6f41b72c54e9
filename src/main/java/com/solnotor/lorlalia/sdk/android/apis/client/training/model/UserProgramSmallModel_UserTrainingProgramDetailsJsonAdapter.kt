/*
 * Reads and writes the UserTrainingProgramDetails JSON object, whose twenty-one keys are all
 * optional. fromJson walks the object once. It matches each key against the options table and
 * sends the value to one of seven adapters fetched from Moshi at construction: one for strings,
 * one for ints and one for each nested type. Each matched value goes into a local variable that
 * starts as null, and the locals are passed to the constructor when the object ends. toJson writes
 * the same keys in the same fixed order through the same adapters.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProgramSmallModel_UserTrainingProgramDetailsJsonAdapter(
 moshi: Moshi
) : JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails>() {
 /**
  * The when branches in fromJson are keyed by these positions; for example, targetWorkouts is 14
  * and workoutSessionsSize is 20. Inserting or reordering a name here shifts every later index, so
  * the branches must be renumbered to match.
  */
 private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
  "userMeasurementSystemType", "libraryTrainingProgramId", "assignedOn", "lastUpdateDate",
  "lastUpdateBy", "assignedByFacilityId", "description", "pictureUrl", "planAuthor", "editMode",
  "assignedFrom", "workoutDuration", "targetWorkouts", "targetWorkoutPerWeek",
  "workoutRotationMode", "expertiseLevel", "mainGoal", "specificGoal", "workoutSessionsSize")


 /**
  * One String adapter serves all fourteen string keys; the "id" argument only labels the lookup.
  */
 private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
  "id")

 /**
  * Uses the boxed Int type (javaObjectType) so that the adapter can return null. The adapter is
  * shared by targetWorkouts and workoutSessionsSize.
  */
 private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
  "targetWorkouts")

 /**
  * Each nested object type gets its own adapter, fetched once here rather than on every read.
  */
 private val nullableTargetWorkoutPerWeekAdapter:
         JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek?> =
  moshi.adapter(UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek::class.java,
   emptySet(), "targetWorkoutPerWeek")

 private val nullableWorkoutRotationModeAdapter:
         JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode?> =
  moshi.adapter(UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode::class.java,
   emptySet(), "workoutRotationMode")

 private val nullableExpertiseLevelAdapter:
         JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel?> =
  moshi.adapter(UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel::class.java, emptySet(),
   "expertiseLevel")

 private val nullableMainGoalAdapter:
         JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.MainGoal?> =
  moshi.adapter(UserProgramSmallModel.UserTrainingProgramDetails.MainGoal::class.java, emptySet(),
   "mainGoal")

 private val nullableSpecificGoalAdapter:
         JsonAdapter<UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal?> =
  moshi.adapter(UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal::class.java, emptySet(), 
   "specificGoal")


 override fun fromJson(reader: JsonReader): UserProgramSmallModel.UserTrainingProgramDetails {
  reader.beginObject()
  // Every local starts as null, so a missing key and a key sent as JSON null both end up as null
  // in the model. No key here is required.
  var id: String? = null

  var name: String? = null

  var userMeasurementSystemType: String? = null

  var libraryTrainingProgramId: String? = null

  var assignedOn: String? = null

  var lastUpdateDate: String? = null

  var lastUpdateBy: String? = null

  var assignedByFacilityId: String? = null

  var description: String? = null

  var pictureUrl: String? = null

  var planAuthor: String? = null

  var editMode: String? = null

  var assignedFrom: String? = null

  var workoutDuration: String? = null

  var targetWorkouts: Int? = null

  var targetWorkoutPerWeek:
          UserProgramSmallModel.UserTrainingProgramDetails.TargetWorkoutPerWeek? = null

  var workoutRotationMode: UserProgramSmallModel.UserTrainingProgramDetails.WorkoutRotationMode? =
   null

  var expertiseLevel: UserProgramSmallModel.UserTrainingProgramDetails.ExpertiseLevel? = null

  var mainGoal: UserProgramSmallModel.UserTrainingProgramDetails.MainGoal? = null

  var specificGoal: UserProgramSmallModel.UserTrainingProgramDetails.SpecificGoal? = null

  var workoutSessionsSize: Int? = null

  // Keys may arrive in any order. If a key repeats, the last value read wins, because each branch
  // just reassigns its local.
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
    -1 -> {
     reader.skipName()
     reader.skipValue()
    }

    0 -> id = nullableStringAdapter.fromJson(reader)

    1 -> name = nullableStringAdapter.fromJson(reader)

    2 -> userMeasurementSystemType = nullableStringAdapter.fromJson(reader)

    3 -> libraryTrainingProgramId = nullableStringAdapter.fromJson(reader)

    4 -> assignedOn = nullableStringAdapter.fromJson(reader)

    5 -> lastUpdateDate = nullableStringAdapter.fromJson(reader)

    6 -> lastUpdateBy = nullableStringAdapter.fromJson(reader)

    7 -> assignedByFacilityId = nullableStringAdapter.fromJson(reader)

    8 -> description = nullableStringAdapter.fromJson(reader)

    9 -> pictureUrl = nullableStringAdapter.fromJson(reader)

    10 -> planAuthor = nullableStringAdapter.fromJson(reader)

    11 -> editMode = nullableStringAdapter.fromJson(reader)

    12 -> assignedFrom = nullableStringAdapter.fromJson(reader)

    13 -> workoutDuration = nullableStringAdapter.fromJson(reader)

    // Index 14 and index 20 both read through nullableIntAdapter, so the two keys handle numbers
    // the same way.
    14 -> targetWorkouts = nullableIntAdapter.fromJson(reader)

    15 -> targetWorkoutPerWeek = nullableTargetWorkoutPerWeekAdapter.fromJson(reader)

    16 -> workoutRotationMode = nullableWorkoutRotationModeAdapter.fromJson(reader)

    17 -> expertiseLevel = nullableExpertiseLevelAdapter.fromJson(reader)

    18 -> mainGoal = nullableMainGoalAdapter.fromJson(reader)

    19 -> specificGoal = nullableSpecificGoalAdapter.fromJson(reader)

    20 -> workoutSessionsSize = nullableIntAdapter.fromJson(reader)

   }
  }
  // endObject must follow the loop, so that the reader leaves this object before the caller
  // continues with the enclosing one.
  reader.endObject()
  return UserProgramSmallModel.UserTrainingProgramDetails(
   id = id,
   name = name,
   userMeasurementSystemType = userMeasurementSystemType,
   libraryTrainingProgramId = libraryTrainingProgramId,
   assignedOn = assignedOn,
   lastUpdateDate = lastUpdateDate,
   lastUpdateBy = lastUpdateBy,
   assignedByFacilityId = assignedByFacilityId,
   description = description,
   pictureUrl = pictureUrl,
   planAuthor = planAuthor,
   editMode = editMode,
   assignedFrom = assignedFrom,
   workoutDuration = workoutDuration,
   targetWorkouts = targetWorkouts,
   targetWorkoutPerWeek = targetWorkoutPerWeek,
   workoutRotationMode = workoutRotationMode,
   expertiseLevel = expertiseLevel,
   mainGoal = mainGoal,
   specificGoal = specificGoal,
   workoutSessionsSize = workoutSessionsSize
  )
 }


 /**
  * A null model is rejected with NullPointerException. Callers that write nullable values need the
  * nullSafe() wrapper named in the message.
  */
 override fun toJson(writer: JsonWriter, value_: UserProgramSmallModel.UserTrainingProgramDetails?) {
  if (value_ == null) {
   throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  // Names are written in the same order as the options table. Moshi's serializeNulls is off by
  // default, and then the name and value of a null field are left out of the output.
  writer.name("id")
  nullableStringAdapter.toJson(writer, value_.id)
  writer.name("name")
  nullableStringAdapter.toJson(writer, value_.name)
  writer.name("userMeasurementSystemType")
  nullableStringAdapter.toJson(writer, value_.userMeasurementSystemType)
  writer.name("libraryTrainingProgramId")
  nullableStringAdapter.toJson(writer, value_.libraryTrainingProgramId)
  writer.name("assignedOn")
  nullableStringAdapter.toJson(writer, value_.assignedOn)
  writer.name("lastUpdateDate")
  nullableStringAdapter.toJson(writer, value_.lastUpdateDate)
  writer.name("lastUpdateBy")
  nullableStringAdapter.toJson(writer, value_.lastUpdateBy)
  writer.name("assignedByFacilityId")
  nullableStringAdapter.toJson(writer, value_.assignedByFacilityId)
  writer.name("description")
  nullableStringAdapter.toJson(writer, value_.description)
  writer.name("pictureUrl")
  nullableStringAdapter.toJson(writer, value_.pictureUrl)
  writer.name("planAuthor")
  nullableStringAdapter.toJson(writer, value_.planAuthor)
  writer.name("editMode")
  nullableStringAdapter.toJson(writer, value_.editMode)
  writer.name("assignedFrom")
  nullableStringAdapter.toJson(writer, value_.assignedFrom)
  writer.name("workoutDuration")
  nullableStringAdapter.toJson(writer, value_.workoutDuration)
  writer.name("targetWorkouts")
  nullableIntAdapter.toJson(writer, value_.targetWorkouts)
  writer.name("targetWorkoutPerWeek")
  nullableTargetWorkoutPerWeekAdapter.toJson(writer, value_.targetWorkoutPerWeek)
  writer.name("workoutRotationMode")
  nullableWorkoutRotationModeAdapter.toJson(writer, value_.workoutRotationMode)
  writer.name("expertiseLevel")
  nullableExpertiseLevelAdapter.toJson(writer, value_.expertiseLevel)
  writer.name("mainGoal")
  nullableMainGoalAdapter.toJson(writer, value_.mainGoal)
  writer.name("specificGoal")
  nullableSpecificGoalAdapter.toJson(writer, value_.specificGoal)
  writer.name("workoutSessionsSize")
  nullableIntAdapter.toJson(writer, value_.workoutSessionsSize)
  writer.endObject()
 }


 /**
  * 70 = 21 for the prefix, 48 for the dotted type name and 1 for the closing parenthesis.
  */
 override fun toString(): String = buildString(70) {
  append("GeneratedJsonAdapter(")
   .append("UserProgramSmallModel.UserTrainingProgramDetails")
   .append(')')
 }
}
