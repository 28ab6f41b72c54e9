/*
 * Holds six optional values that Moshi maps to and from JSON through CountryInfoJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * No parameter has a default, so the adapter passes all six, using null for any absent key.
 */
@JsonClass(generateAdapter = true)
data class CountryInfo(
    @ScreenName(name = "id") val id: Int?,
    @ScreenName(name = "measurementSystem") val measurementSystem: String?,
    @ScreenName(name = "policyStatementURL") val policyStatementURL: String?,
    @ScreenName(name = "sfdcCountryId") val sfdcCountryId: String?,
    @ScreenName(name = "twoLetterISOCountryName") val twoLetterISOCountryName: String?,
    @ScreenName(name = "twoLetterISOMainLanguageName") val twoLetterISOMainLanguageName: String?
)
