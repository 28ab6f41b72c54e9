/*
 * Carries two strings, eqToken and token, each defaulting to empty.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.races.body

import app.annotation.ScreenName

data class UserRacesBody(
    @ScreenName(name = "eqToken") val eqToken: String = "",
    @ScreenName(name = "token") val token: String = "",
)
