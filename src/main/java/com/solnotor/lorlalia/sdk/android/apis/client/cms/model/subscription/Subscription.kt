/*
 * Holds one subscription record as decoded from JSON, with a nested enum naming subscription
 * states. Every constructor parameter has a default, so a JSON object missing any key still builds
 * an instance. Most fields default to null. Exceptions are activeSubscription (true), autoRenewal
 * (false) and extData (an empty map).
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi codegen generates this class's adapter at build time. Keys absent from the JSON take the
 * constructor defaults. Decoding activatedOnUtc needs a Date adapter registered with the Moshi
 * instance, since Moshi has none built in. startDate and endDate are read as plain JSON integers.
 */
@JsonClass(generateAdapter = true)
data class Subscription(
    @ScreenName(name = "activationEmail") val activationEmail: String? = null,
    @ScreenName(name = "orderId") val orderId: String? = null,
    @ScreenName(name = "channelId") val channelId: String? = null,
    @ScreenName(name = "channelIds") val channelIds: List<String>? = null,
    @ScreenName(name = "startDate") val startDate: Int? = null,
    @ScreenName(name = "endDate") val endDate: Int? = null,
    @ScreenName(name = "status") val status: String? = null,
    @ScreenName(name = "skuDescription") val skuDescription: String? = null,
    @ScreenName(name = "contentType") val contentType: String? = null,
    @ScreenName(name = "tags") val tags: List<String>? = null,
    @ScreenName(name = "activeSubscription") val activeSubscription: Boolean = true,
    @ScreenName(name = "skuName") val skuName: String? = null,
    @ScreenName(name = "features") val features: List<String>? = null,
    @ScreenName(name = "activatedOnUtc") val activatedOnUtc: Date? = null,
    @ScreenName(name = "seller") val seller: String? = null,
    @ScreenName(name = "productId") val productId: String? = null,
    @ScreenName(name = "autoRenewal") val autoRenewal: Boolean = false,
    @ScreenName(name = "toBeEnabledOnTargetTouchpoint") val toBeEnabledOnTargetTouchpoint: List<String>? = null,
    @ScreenName(name = "trialPurchaseStartedOnUtc") val trialPurchaseStartedOnUtc: String? = null,
    @ScreenName(name = "isTrialPurchase") val isTrialPurchase: Boolean? = null,
    @ScreenName(name = "skuType") val skuType: String? = null,
    @ScreenName(name = "parentUserId") val parentUserId: String? = null,
    @ScreenName(name = "extData") val extData: Map<String, String> = emptyMap()
) {
    // status is a raw String, so nothing here maps it onto these states. Kotlin's valueOf matches
    // the names exactly, case included.
    enum class State {
        ToBeActivated,
        Active,
        NotActive,
        Suspended,
        Expired
    }
}
