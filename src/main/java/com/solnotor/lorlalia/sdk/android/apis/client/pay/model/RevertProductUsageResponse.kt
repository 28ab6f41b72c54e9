/*
 * Response model with two nullable identifiers, productId and userProductId, which its adapter
 * reads and writes under the same key names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RevertProductUsageResponse(
    @ScreenName(name = "productId") public val productId: String?,
    @ScreenName(name = "userProductId") public val userProductId: String?
)
