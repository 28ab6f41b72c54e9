/*
 * Holds the payment session string that comes back when a payment session is created.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePaymentSessionResponse(
    @ScreenName(name = "paymentSession") var paymentSession: String
)
