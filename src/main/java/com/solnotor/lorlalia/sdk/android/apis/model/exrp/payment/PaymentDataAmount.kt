/*
 * Holds a payment amount as a Long value with a currency string; it is nested in the session
 * request.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDataAmount(
    @ScreenName(name = "value") var value: Long,
    @ScreenName(name = "currency") var currency: String
)
