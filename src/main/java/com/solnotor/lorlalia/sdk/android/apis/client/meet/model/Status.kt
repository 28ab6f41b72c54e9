/*
 * Carries one meeting session's status: identifiers, phase, mute flag, elapsed seconds, optional
 * timestamps and an optional media placement. Every property is mutable and has a default, so JSON
 * that omits a key still yields an instance with an empty string, false, zero or null there.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * StatusJsonAdapter reads and writes this class using the same key strings as the ScreenName
 * values, including the capitalized MeetingId group.
 */
@JsonClass(generateAdapter = true)
data class Status(
    @ScreenName(name = "sessionId") var sessionId: String = "",
    @ScreenName(name = "calendarEventId") var calendarEventId: String = "",
    @ScreenName(name = "preStartDate") var preStartDate: Date? = null,
    @ScreenName(name = "phase") var phase: String = "",
    @ScreenName(name = "muted") var muted: Boolean = false,
    @ScreenName(name = "secondsFromStart") var secondsFromStart: Int = 0,
    @ScreenName(name = "startDate") var startDate: Date? = null,
    @ScreenName(name = "plannedStartDate") var plannedStartDate: Date? = null,
    @ScreenName(name = "endDate") var endDate: Date? = null,
    @ScreenName(name = "MeetingId") var meetingId: String = "",
    @ScreenName(name = "ExternalMeetingId") var externalMeetingId: String = "",
    @ScreenName(name = "MediaRegion") var mediaRegion: String = "",
    @ScreenName(name = "MediaPlacement") var mediaPlacement: MediaPlacement? = null,
) {
    companion object
}
