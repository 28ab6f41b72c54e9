/*
 * Holds one flag, "success" in JSON, which is false when the key is missing.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostSuccessRequest(
  @ScreenName(name = "success")
  val success:Boolean=false
)
