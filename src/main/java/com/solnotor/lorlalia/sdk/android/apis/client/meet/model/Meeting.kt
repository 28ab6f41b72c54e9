/*
 * Holds one meeting record as nine properties, each with a default so that a partly filled object
 * can be built; MeetingJsonAdapter reads and writes it, and MeetingResponse wraps it.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Every string property defaults to empty and mediaPlacement defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Meeting(
    @ScreenName(name = "sessionId") val sessionId: String = "",
    @ScreenName(name = "calendarEventId") val calendarEventId: String = "",
    @ScreenName(name = "startDate") val startDate: String = "",
    @ScreenName(name = "plannedStartDate") val plannedStartDate: String = "",
    @ScreenName(name = "endDate") val endDate: String = "",
    @ScreenName(name = "MeetingId") val meetingId: String = "",
    @ScreenName(name = "ExternalMeetingId") val externalMeetingId: String = "",
    @ScreenName(name = "MediaRegion") val mediaRegion: String = "",
    @ScreenName(name = "MediaPlacement") val mediaPlacement: MediaPlacement? = null
)
