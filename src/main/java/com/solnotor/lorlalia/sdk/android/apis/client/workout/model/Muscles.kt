/*
 * Model for one muscle entry with a type, a name and an integer score, each optional and null by
 * default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Muscles(
  @ScreenName(name = "muscleType")
  public val muscleType: String? = null,
  @ScreenName(name = "muscleName")
  public val muscleName: String? = null,
  @ScreenName(name = "score")
  public val score: Int? = null,
)
