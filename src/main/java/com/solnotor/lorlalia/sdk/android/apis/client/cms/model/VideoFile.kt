/*
 * Holds two nullable strings and a non-null ResolutionItem list defaulting to empty, with Moshi
 * adapter generation requested.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoFile(
    @ScreenName(name = "format")
    var format: String? = null,
    @ScreenName(name = "baseUrl")
    var baseUrl: String? = null,
    @ScreenName(name = "resolutions")
    var resolutions: List<ResolutionItem> = emptyList()
)
