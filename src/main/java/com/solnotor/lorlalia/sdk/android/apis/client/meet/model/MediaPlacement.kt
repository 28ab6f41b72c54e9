package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Model class for MEET apis
 */
@JsonClass(generateAdapter = true)
data class MediaPlacement(
    @ScreenName(name = "AudioHostUrl")
    val AudioHostUrl: String = "",
    @ScreenName(name = "AudioFallbackUrl")
    val AudioFallbackUrl: String = "",
    @ScreenName(name = "ScreenDataUrl")
    val ScreenDataUrl: String = "",
    @ScreenName(name = "ScreenSharingUrl")
    val ScreenSharingUrl: String = "",
    @ScreenName(name = "ScreenViewingUrl")
    val ScreenViewingUrl: String = "",
    @ScreenName(name = "SignalingUrl")
    val SignalingUrl: String = "",
    @ScreenName(name = "TurnControlUrl")
    val TurnControlUrl: String = "",
)
