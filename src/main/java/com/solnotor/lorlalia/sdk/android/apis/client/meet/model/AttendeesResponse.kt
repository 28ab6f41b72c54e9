/*
 * Holds a meeting and its attendee list read from JSON; each defaults to null when its key is
 * absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeesResponse(
        @ScreenName(name = "meeting")
        val meeting: Meeting? = null,
        @ScreenName(name = "attendees")
        val attendees: List<Attendee>? = null,
)
