package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Represents an activation
 *
 * @property orderId Order id
 *
 */
@JsonClass(generateAdapter = true)
data class Activation(
    @ScreenName(name = "orderId")
    var orderId: String
)
