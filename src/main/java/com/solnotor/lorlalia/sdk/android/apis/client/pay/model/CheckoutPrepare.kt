/*
 * Holds three optional strings, each defaulting to null so any of them may be omitted, and asks
 * Moshi to supply a JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutPrepare(
    @ScreenName(name = "ref") val ref: String? = null,
    @ScreenName(name = "paymentId") val paymentId: String? = null,
    @ScreenName(name = "connectedAccountId") val connectedAccountId: String? = null
)
