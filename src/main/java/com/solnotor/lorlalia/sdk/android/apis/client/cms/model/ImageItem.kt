/*
 * Describes an image with a nullable format and base URL, and a ResolutionItem list that defaults
 * to empty when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageItem(
    @ScreenName(name = "format") val format: String? = null,
    @ScreenName(name = "baseUrl") val baseUrl: String? = null,
    @ScreenName(name = "resolutions") val resolutions: List<ResolutionItem> = listOf()
)
