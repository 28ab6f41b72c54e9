/*
 * Describes one published event as mutable fields. Every string except userId is non-null and
 * defaults to empty, data and userId may be null, and timeStamp defaults to 0. PublishEventRequest
 * batches these in its events list.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishEvent(
        @ScreenName(name = "category")
        var category: String = "",
        @ScreenName(name = "action")
        var action: String = "",
        @ScreenName(name = "data")
        var data: Map<String, Any>? = null,
        @ScreenName(name = "sessionId")
        var sessionId: String = "",
        @ScreenName(name = "serial")
        var serial: String = "",
        @ScreenName(name = "facilityId")
        var facilityId: String = "",
        @ScreenName(name = "channelId")
        var channelId: String = "",
        @ScreenName(name = "timeStamp")
        var timeStamp: Long = 0,
        @ScreenName(name = "userId")
        var userId: String? = null
)
