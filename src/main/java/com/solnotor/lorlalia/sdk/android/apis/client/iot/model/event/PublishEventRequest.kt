/*
 * Wraps a list of PublishEvent objects under the events key, empty by default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishEventRequest(
        @ScreenName(name = "events")
        var events: List<PublishEvent> = listOf()
)
