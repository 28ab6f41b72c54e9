/*
 * Holds one exercise as read from or written to JSON, with every property nullable so that a
 * missing key becomes null instead of failing. Lists of properties and steps, equipment ids and a
 * string map of extra data sit beside plain text and number fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up the companion class ExerciseModelJsonAdapter instead of
 * using reflection.
 */
@JsonClass(generateAdapter = true)
public data class ExerciseModel(
  @param:ScreenName(name = "name") public val name: String?,
  @param:ScreenName(name = "move") public val move: Int?,
  @param:ScreenName(name = "calories") public val calories: Int?,
  @param:ScreenName(name = "equipmentName") public val equipmentName: String?,
  @param:ScreenName(name = "equipmentType") public val equipmentType: String?,
  @param:ScreenName(name = "position") public val position: Int?,
  @param:ScreenName(name = "physicalActivityId") public val physicalActivityId: String?,
  @param:ScreenName(name = "canBeDoneOnEquipments") public val canBeDoneOnEquipments:
      List<Int>?,
  @param:ScreenName(name = "targetProperty") public val targetProperty: String?,
  @param:ScreenName(name = "physicalActivityType") public val physicalActivityType: String?,
  @param:ScreenName(name = "pictureUrl") public val pictureUrl: String?,
  @param:ScreenName(name = "tutorialVideoUrl") public val tutorialVideoUrl: String?,
  @param:ScreenName(name = "videoUrl") public val videoUrl: String?,
  @param:ScreenName(name = "properties") public val properties: List<PropertyModel>?,
  @param:ScreenName(name = "steps") public val steps: List<StepModel>?,
  @param:ScreenName(name = "extData") public val extData: Map<String, String>?,
)
