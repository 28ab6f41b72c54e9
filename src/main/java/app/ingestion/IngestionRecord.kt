/*
 * Groups ingestion events with metadata shared by the whole record.
 */
package app.ingestion

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAttributeName

data class IngestionRecord(

    val metadata: Map<EventAttributeName, Any>,

    val events: List<IngestionEvent>
)
