/*
 * Meeting event client configuration carrying meeting and attendee IDs; its type is always Meet.
 */
package app.ingestion

import com.amazonaws.services.chime.sdk.meetings.ingestion.EventClientType

data class MeetingEventClientConfiguration(
    override val eventClientJoinToken: String,
    val meetingId: String,
    val attendeeId: String
) : ClientConfiguration {
    override val type = EventClientType.Meet
}
