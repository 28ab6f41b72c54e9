/*
 * Wraps an optional Meeting under the key "meeting", which is null when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingResponse(
    @ScreenName(name = "meeting") val meeting: Meeting? = null
)
