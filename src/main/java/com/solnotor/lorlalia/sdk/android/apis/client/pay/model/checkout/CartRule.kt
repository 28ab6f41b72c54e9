/*
 * Holds a cart rule: a nullable method string and a nullable future-usage flag, both null by
 * default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartRule(
    @ScreenName(name = "method") val method: String? = null,
    @ScreenName(name = "futureUsageAvailable") val futureUsageAvailable: Boolean? = null
)
