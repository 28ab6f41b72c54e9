package app.ingestion

import com.amazonaws.services.chime.sdk.meetings.ingestion.EventClientType

/**
 * What an event client needs to send its events: its kind and the token it joins with.
 */
interface ClientConfiguration {
    val type: EventClientType
    val eventClientJoinToken: String
}
