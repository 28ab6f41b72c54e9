/*
 * Holds three boolean acceptance flags, each false by default, and is marked for a Moshi-generated
 * JSON adapter, so absent keys keep those defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserClaims(
    @ScreenName(name = "acceptPolicyTermCondition") val acceptPolicyTermCondition: Boolean = false,
    @ScreenName(name = "acceptSensitiveDataProcessing") val acceptSensitiveDataProcessing: Boolean = false,
    @ScreenName(name = "acceptMarketingTermCondition") val acceptMarketingTermCondition: Boolean = false,
)
