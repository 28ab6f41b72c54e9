/*
 * An immutable holder for a user's id, nickName, pictureHttps and hasPrivateProfile, each nullable
 * and defaulting to null; Moshi generates UsersJsonAdapter for it.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Users(
    @ScreenName(name = "id")
    val id: String? = null,

    @ScreenName(name = "nickName")
    val nickName: String? = null,

    @ScreenName(name = "pictureHttps")
    val pictureHttps: String? = null,

    @ScreenName(name = "hasPrivateProfile")
    val hasPrivateProfile: Boolean? = null
)
