/*
 * Holds the two redirect URLs sent as a body. Both default to an empty string, so either one may
 * be left out.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodBody(
    @ScreenName(name = "redirectSuccessUrl")
    val redirectSuccessUrl: String = "",
    @ScreenName(name = "redirectCancelUrl")
    val redirectCancelUrl: String = ""
)
