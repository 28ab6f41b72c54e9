/*
 * JSON model carrying a date as Int plus event, user and facility ids, all required and non-null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyUserInput(
    @ScreenName(name = "date") val date: Int,
    @ScreenName(name = "eventId") val eventId: String,
    @ScreenName(name = "userId") val userId: String,
    @ScreenName(name = "facilityId") val facilityId: String
)
