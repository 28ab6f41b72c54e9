/*
 * Image description with a base URL, a format and a list of Resolution entries; every field is
 * nullable, and the Moshi adapter is generated.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageItem(
    @ScreenName(name = "baseUrl") var baseUrl: String?,
    @ScreenName(name = "format") var format: String?,
    @ScreenName(name = "resolutions") var resolutions: List<Resolution>?
)
