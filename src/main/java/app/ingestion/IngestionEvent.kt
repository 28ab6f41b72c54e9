/*
 * Describes one ingestion event with its client type, metadata and payloads; Gson writes the
 * version, default 1, under key "v".
 */
package app.ingestion

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAttributeName
import com.amazonaws.services.chime.sdk.meetings.ingestion.EventClientType
import com.google.gson.annotations.SerializedName

data class IngestionEvent(
    val type: EventClientType,

    val metadata: Map<EventAttributeName, Any>,

    val payloads: List<Map<String, Any>>,

    @field:SerializedName("v") val version: Int = 1
)
