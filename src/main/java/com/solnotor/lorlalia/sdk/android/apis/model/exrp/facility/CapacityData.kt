package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to 0, so a JSON object missing any count still deserializes instead of
 * failing.
 */
@JsonClass(generateAdapter = true)
data class CapacityData(

    @ScreenName("maxCapacity") val maxCapacity: Int = 0,

    @ScreenName("currentlyCheckedIn") val currentlyCheckedIn: Int = 0,

    @ScreenName("availableSpots") val availableSpots: Int = 0,

    @ScreenName("reservedSpots") val reservedSpots: Int = 0
)
