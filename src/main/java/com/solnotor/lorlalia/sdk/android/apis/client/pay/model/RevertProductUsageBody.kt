/*
 * Request body with two optional strings, both defaulting to null, that its adapter writes under
 * entityId and entityItemId rather than the property names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RevertProductUsageBody(
  @ScreenName(name = "entityId") public
      val activityId: String? = null,
  @ScreenName(name = "entityItemId") public
      val itemId: String? = null
)
