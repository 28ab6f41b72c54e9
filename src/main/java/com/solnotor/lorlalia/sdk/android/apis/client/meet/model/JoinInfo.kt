/*
 * Pairs a meeting with one attendee read from JSON; either is null when its key is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinInfo(
        @ScreenName(name = "meeting")
        val meeting: Meeting? = null,
        @ScreenName(name = "attendee")
        val attendee: Attendee? = null,
)
