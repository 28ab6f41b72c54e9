/*
 * Wraps a single JoinInfo, which defaults to null; @JsonClass marks the class for Moshi's adapter
 * lookup.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinInfoResponse(
        @ScreenName(name = "joinInfo")
        val joinInfo: JoinInfo? = null,
)
