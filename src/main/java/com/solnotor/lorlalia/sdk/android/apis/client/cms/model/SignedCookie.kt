/*
 * Holds a signed cookie's value, empty by default, and optional cookie fields, both mapped to JSON
 * through Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedCookie(
        @ScreenName(name = "cookieFields")
        val cookieFields: CookieFields? = null,
        @ScreenName(name = "cookieValue")
        val cookieValue: String = ""
)
