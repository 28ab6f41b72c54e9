package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Rounds object
 * @property round list of round values
 */
@JsonClass(generateAdapter = true)
public data class Rounds @JvmOverloads constructor(
  @ScreenName(name = "round")
  public val round: List<Int>? = null
)
