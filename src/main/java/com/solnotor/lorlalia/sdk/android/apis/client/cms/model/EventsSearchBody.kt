/*
 * Holds a list of channel ids and two Int bounds, dateFrom and dateTo; none has a default.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsSearchBody(
    @ScreenName(name = "channelIds")
    val channelIds: List<String>,
    @ScreenName(name = "dateFrom")
    val dateFrom: Int,
    @ScreenName(name = "dateTo")
    val dateTo: Int,
)
