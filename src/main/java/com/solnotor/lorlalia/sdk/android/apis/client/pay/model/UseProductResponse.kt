/*
 * Response model for using a product. All three fields are nullable and have no defaults, so a key
 * missing from the JSON is read as null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UseProductResponse(
    @ScreenName(name = "canBeReverted")
    val canBeReverted: Boolean?,
    @ScreenName(name = "productId")
    val productId: String?,
    @ScreenName(name = "userProductId")
    val userProductId: String?
)
