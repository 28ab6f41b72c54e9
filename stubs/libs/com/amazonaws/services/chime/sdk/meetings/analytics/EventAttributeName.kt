// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): the keys of a meeting
// event's metadata.
package com.amazonaws.services.chime.sdk.meetings.analytics

enum class EventAttributeName {
    meetingId,
    attendeeId,
    timestampMs,
    meetingStatus,
    meetingErrorMessage
}
