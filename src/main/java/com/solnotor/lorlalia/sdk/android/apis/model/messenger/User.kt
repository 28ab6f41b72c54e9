package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * A conversation member or message author. Every property is nullable with a null default, so a
 * member without a staff id or picture still decodes.
 */
@JsonClass(generateAdapter = true)
data class User(
    @ScreenName(name = "id") val id: String? = null,
    @ScreenName(name = "staffId") val staffId: String? = null,
    @ScreenName(name = "firstName") val firstName: String? = null,
    @ScreenName(name = "lastName") val lastName: String? = null,
    @ScreenName(name = "email") val email: String? = null,
    @ScreenName(name = "pictureUrl") val pictureUrl: String? = null
)
