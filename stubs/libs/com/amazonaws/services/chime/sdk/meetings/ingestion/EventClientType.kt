// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): the kind of client that
// sends ingestion events.
package com.amazonaws.services.chime.sdk.meetings.ingestion

enum class EventClientType {
    Meet
}
