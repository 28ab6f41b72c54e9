package com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Events publish service response model.
 *
 * @property result The result.
 */
@JsonClass(generateAdapter = true)
data class PublishEventsResponse(
    @ScreenName(name = "result") val result: Boolean = false
)
