/*
 * Carries one string, "result" in JSON, which is empty unless supplied.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostResultRequest(
  @ScreenName(name = "result")
  val result:String=""
)
