/*
 * Data record for an entry in an exercise queue, built through Moshi. Every field, including
 * createdOn kept as a plain string, is nullable.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ExerciseQueueModel(
  @param:ScreenName(name = "savedId") public val savedId: String?,
  @param:ScreenName(name = "type") public val type: String?,
  @param:ScreenName(name = "physicalActivityId") public val physicalActivityId: String?,
  @param:ScreenName(name = "createdOn") public val createdOn: String?,
  @param:ScreenName(name = "extData") public val extData: Map<String, String>?,
)
