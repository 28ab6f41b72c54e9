/*
 * Holds five non-null string fields, each defaulting to an empty string, with Moshi adapter
 * generation requested.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStreamUrl(
    @ScreenName(name = "id")
    var id: String = "",
    @ScreenName(name = "hls")
    var hls: String = "",
    @ScreenName(name = "mp4")
    var mp4: String = "",
    @ScreenName(name = "chromecast")
    var chromecast: String = "",
    @ScreenName(name = "airPlay")
    var airPlay: String = ""
)
