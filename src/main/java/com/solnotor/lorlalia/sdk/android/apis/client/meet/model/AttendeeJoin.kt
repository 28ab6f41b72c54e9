package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 *  Data class model used to bind the json attendee join data.
 *
 *  @property nickName User nick name
 *  @property firstName User first name
 *  @property lastName User last name
 *  @property pictureUrl User picture url
 *  @property privateProfile Is the profile private?
 *  @property region Region
 *
 */
@JsonClass(generateAdapter = true)
data class AttendeeJoin (
    @ScreenName(name = "nickName") val nickName: String = "",
    @ScreenName(name = "firstName") val firstName: String = "",
    @ScreenName(name = "lastName") val lastName: String = "",
    @ScreenName(name = "pictureUrl") val pictureUrl: String = "",
    @ScreenName(name = "privateProfile") val privateProfile: Boolean = false,
    @ScreenName(name = "region") val region: String
)
