package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Step object composing a Workout
 * @property properties list of step properties
 * @property extData Key value strings
 * @property executionProperties list of execution properties
 * @property position position of the step
 * @see Properties
 */
@JsonClass(generateAdapter = true)
public data class Step(
  @ScreenName(name = "properties")
  public val properties: List<Properties>? = null,
  @ScreenName(name = "extData")
  public val extData: Map<String, String>? = null,
  @ScreenName(name = "executionProperties")
  public val executionProperties: List<String>? = null,
  @ScreenName(name = "position")
  public val position: Int? = null
)
