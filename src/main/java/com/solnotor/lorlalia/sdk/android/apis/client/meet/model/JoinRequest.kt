package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Model class for the request of MEET apis
 */
@JsonClass(generateAdapter = true)
data class JoinRequest(
    @ScreenName(name = "attendee")
    val attendee: AttendeeJoin
)
