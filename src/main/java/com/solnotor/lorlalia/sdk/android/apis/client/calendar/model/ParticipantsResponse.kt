/*
 * JSON model holding an optional participant cap and an optional list of Users, both null by
 * default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantsResponse(
    @ScreenName(name = "maxparticipants") val maxparticipants: Int? = null,
    @ScreenName(name = "users") val users: List<Users>? = null
)
