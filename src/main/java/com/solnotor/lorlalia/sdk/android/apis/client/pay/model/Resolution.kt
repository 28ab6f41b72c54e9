/*
 * Holds a nullable full URL and a resolution string that ResolutionJsonAdapter maps to the keys
 * fullUrl and resolution.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Resolution(
    @ScreenName(name = "fullUrl") public val fullUrl: String?,
    @ScreenName(name = "resolution") public val resolution: String?
)
