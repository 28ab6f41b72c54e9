/*
 * Holds one optional userProductId, which is null when the caller gives none.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnpausePurchaseBody(
    @ScreenName(name = "userProductId")
    val userProductId: String? = null
)
