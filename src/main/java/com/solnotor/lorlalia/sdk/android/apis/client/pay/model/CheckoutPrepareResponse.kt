package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Response [result] Checkout Prepare Data.
 */
@JsonClass(generateAdapter = true)
public data class CheckoutPrepareResponse(
  @ScreenName(name = "result")
  public val result: CheckoutPrepare? = null,
)
