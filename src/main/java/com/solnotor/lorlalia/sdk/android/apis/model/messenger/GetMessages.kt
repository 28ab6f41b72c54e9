/*
 * Holds one page of messages: the range bounds, the messages on that page and the total count
 * across all pages.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMessages(
    @ScreenName(name = "from") val from: Int = 0,
    @ScreenName(name = "to") val to: Int = 0,
    @ScreenName(name = "items") val items: List<Message> = ArrayList(),
    @ScreenName(name = "totalCount") val totalCount: Int = 0,
)
