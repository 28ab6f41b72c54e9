/*
 * Wraps an optional SubscriptionDetail under the JSON key subscriptionContractSummary; it is null
 * when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionContractSummary(
    @ScreenName(name = "subscriptionContractSummary")
    val subscriptionContractSummary: SubscriptionDetail? = null,
)
