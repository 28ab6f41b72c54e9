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
    @ScreenName("nickName") val nickName: String = "",
    @ScreenName("firstName") val firstName: String = "",
    @ScreenName("lastName") val lastName: String = "",
    @ScreenName("pictureUrl") val pictureUrl: String = "",
    @ScreenName("privateProfile") val privateProfile: Boolean = false,
    @ScreenName("region") val region: String
)
