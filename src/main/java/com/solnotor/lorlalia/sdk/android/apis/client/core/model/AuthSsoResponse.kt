/*
 * Holds an optional SSO auth token that defaults to null, so the class can be built with no
 * arguments.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthSsoResponse(
    @ScreenName(name = "ssoAuthToken")
    var ssoAuthToken: String? = null,
)
