/*
 * Wraps one required URL string, serialized to JSON through Moshi under the key url.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedCookieRequest(
        @ScreenName(name = "url")
        val url: String
)
