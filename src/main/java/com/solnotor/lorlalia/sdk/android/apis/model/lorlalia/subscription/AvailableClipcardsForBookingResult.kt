/*
 * Wraps a nullable clipcard list under the "return" key, null by default.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableClipcardsForBookingResult(@ScreenName(name = "return") val result: AvailableClipcardsForBookingList? = null)
