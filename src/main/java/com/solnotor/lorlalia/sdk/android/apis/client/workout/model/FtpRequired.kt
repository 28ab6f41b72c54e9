/*
 * Model with one optional Boolean, isRequired, defaulting to null when not provided.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FtpRequired(
  @ScreenName(name = "isRequired")
  public val isRequired: Boolean? = null,
)
