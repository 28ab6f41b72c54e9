/*
 * Holds one notified event: an integer Tag plus Source, ClsId, Timestamp and Value kept as
 * nullable strings, so the timestamp is never parsed here.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsNotified(
    @ScreenName(name = "Tag")
    val tag: Int?,
    @ScreenName(name = "Source")
    val source: String?,
    @ScreenName(name = "ClsId")
    val clsId: String?,
    @ScreenName(name = "Timestamp")
    val timestamp: String?,
    @ScreenName(name = "Value")
    val value: String?,
)
