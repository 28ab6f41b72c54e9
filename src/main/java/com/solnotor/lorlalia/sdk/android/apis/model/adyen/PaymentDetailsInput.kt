/*
 * Holds a request body: a paymentData string and a Details object with MD and PaRes strings, all
 * required, and Moshi generates adapters for both classes.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDetailsInput(
    @ScreenName(name = "paymentData") val paymentData: String,
    @ScreenName(name = "details") val details: Details
) {
  @JsonClass(generateAdapter = true)
  data class Details(
      @ScreenName(name = "MD") val md: String,
      @ScreenName(name = "PaRes") val paRes: String
  )
}
