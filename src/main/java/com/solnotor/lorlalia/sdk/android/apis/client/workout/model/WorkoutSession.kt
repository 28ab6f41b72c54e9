/*
 * Holds one workout session as thirteen optional fields, each defaulting to null, so an instance
 * can be built from any subset of them.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * JsonClass asks Moshi for an adapter, so absent keys leave fields at their null defaults; list
 * fields such as exercises and exerciseGroups are then null, not empty, and callers must check
 * them.
 */
@JsonClass(generateAdapter = true)
data class WorkoutSession(
  @ScreenName(name = "description")
  val description: String? = null,
  @ScreenName(name = "startedOn")
  val startedOn: String? = null,
  @ScreenName(name = "squarePictureUrl")
  val squarePictureUrl: String? = null,
  @ScreenName(name = "extData")
  val extData: Map<String, String>? = null,
  @ScreenName(name = "idCr")
  val idCr: Int? = null,
  @ScreenName(name = "exerciseGroups")
  val exerciseGroups: List<ExerciseGroups>? = null,
  @ScreenName(name = "pictureUrl")
  val pictureUrl: String? = null,
  @ScreenName(name = "workoutType")
  val workoutType: String? = null,
  @ScreenName(name = "startedInFacilityId")
  val startedInFacilityId: String? = null,
  @ScreenName(name = "workoutSessionId")
  val workoutSessionId: String? = null,
  @ScreenName(name = "exercises")
  val exercises: List<Exercises>? = null,
  @ScreenName(name = "name")
  val name: String? = null,
  @ScreenName(name = "stripePictureUrl")
  val stripePictureUrl: String? = null,
)
