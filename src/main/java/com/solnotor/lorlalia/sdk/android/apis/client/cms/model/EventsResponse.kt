/*
 * Wraps a list of EventModel under data, which defaults to an empty list.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsResponse(
    @ScreenName(name = "data")
    val data: List<EventModel> = emptyList(),
)
