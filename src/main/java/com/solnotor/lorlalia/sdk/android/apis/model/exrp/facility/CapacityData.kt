/*
 * Holds four integer capacity figures for a facility; every field defaults to zero, so a JSON
 * object missing any of these keys still yields an instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CapacityData(

    @ScreenName(name = "maxCapacity") val maxCapacity: Int = 0,

    @ScreenName(name = "currentlyCheckedIn") val currentlyCheckedIn: Int = 0,

    @ScreenName(name = "availableSpots") val availableSpots: Int = 0,

    @ScreenName(name = "reservedSpots") val reservedSpots: Int = 0
)
