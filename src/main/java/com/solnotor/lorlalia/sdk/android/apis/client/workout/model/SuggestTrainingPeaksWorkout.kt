/*
 * Holds one suggested workout activity as ten optional fields, each defaulting to null, so any
 * subset of them may be absent from the JSON; Moshi reads and writes it through
 * SuggestTrainingPeaksWorkoutJsonAdapter, which depends on this parameter order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * The JSON keys match the property names exactly, and extData is a flat map from strings to
 * strings.
 */
@JsonClass(generateAdapter = true)
data class SuggestTrainingPeaksWorkout(
  @ScreenName(name = "guideMeText")
  val guideMeText: String? = null,
  @ScreenName(name = "physicalActivityShortName")
  val physicalActivityShortName: String? = null,
  @ScreenName(name = "equipmentName")
  val equipmentName: String? = null,
  @ScreenName(name = "prescribedPhysicalActivity")
  val prescribedPhysicalActivity: PrescribedPhysicalActivity? = null,
  @ScreenName(name = "physicalActivityId")
  val physicalActivityId: String? = null,
  @ScreenName(name = "isCardio")
  val isCardio: Boolean? = null,
  @ScreenName(name = "videoUrl")
  val videoUrl: String? = null,
  @ScreenName(name = "extData")
  val extData: Map<String, String>? = null,
  @ScreenName(name = "pictureUrl")
  val pictureUrl: String? = null,
  @ScreenName(name = "physicalActivityType")
  val physicalActivityType: String? = null,
)
