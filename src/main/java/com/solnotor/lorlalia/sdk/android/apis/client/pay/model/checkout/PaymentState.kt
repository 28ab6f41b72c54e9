/*
 * Holds a payment's status and URL as nullable strings, each null when not provided.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentState(
    @ScreenName(name = "status") val status: String? = null,
    @ScreenName(name = "url") val url: String? = null
)
