/*
 * Holds a resolution label and its full URL; both are mutable, nullable and default to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResolutionItem(
    @ScreenName(name = "resolution")
    var resolution: String? = null,
    @ScreenName(name = "fullUrl")
    var fullUrl: String? = null,
)
