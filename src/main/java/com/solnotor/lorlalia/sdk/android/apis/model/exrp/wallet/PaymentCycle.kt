/*
 * Holds four optional strings that describe a payment cycle; each defaults to null, so any of them
 * may be missing from the JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.wallet

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCycle(
    @ScreenName(name = "paymentCycleName")
    val paymentCycleName: String? = null,
    @ScreenName(name = "paymentCycleType")
    val paymentCycleType: String? = null,
    @ScreenName(name = "customerType")
    val customerType: String? = null,
    @ScreenName(name = "paymentCycleId")
    val paymentCycleId: String? = null
)
