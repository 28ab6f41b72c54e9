/*
 * Moshi-mapped checkout model with a nullable url, and session and connected-account ids that fall
 * back to empty strings when missing from JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Checkout constructor(
    @ScreenName(name = "url") val url: String? = null,
    @ScreenName(name = "sessionId") val sessionId: String = "",
    @ScreenName(name = "connectedAccountId") val connectedAccountId: String = "",
)
