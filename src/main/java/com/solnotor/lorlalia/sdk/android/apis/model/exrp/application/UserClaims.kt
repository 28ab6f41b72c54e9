/*
 * Records three consent flags as non-null booleans that default to false when absent from the
 * JSON, which Moshi serializes through a generated adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserClaims(
    @ScreenName(name = "acceptPolicyTermCondition")
    val acceptPolicyTermCondition: Boolean = false,
    @ScreenName(name = "acceptSensitiveDataProcessing")
    val acceptSensitiveDataProcessing: Boolean = false,
    @ScreenName(name = "acceptMarketingTermCondition")
    val acceptMarketingTermCondition: Boolean = false
)
