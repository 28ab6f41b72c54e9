package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Model class for MEET apis
 */
@JsonClass(generateAdapter = true)
data class MediaRegion(
    @ScreenName(name = "region")
    val region: String? = null,
)
