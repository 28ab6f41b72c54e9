package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 *  Data class model used to bind the json attendee response.
 *
 *  @property externalUserId External user id
 *  @property attendeeId Attendee id
 *  @property joinToken Join token
 *  @property nickName User nick name
 *  @property firstName User first name
 *  @property lastName User last name
 *  @property pictureUrl User picture url
 *  @property privateProfile Is the profile private?
 *
 */
@JsonClass(generateAdapter = true)
data class Attendee (
    @ScreenName(name = "ExternalUserId") val externalUserId: String = "",
    @ScreenName(name = "AttendeeId") val attendeeId: String = "",
    @ScreenName(name = "JoinToken") val joinToken: String = "",
    @ScreenName(name = "nickName") val nickName: String = "",
    @ScreenName(name = "firstName") val firstName: String = "",
    @ScreenName(name = "lastName") val lastName: String = "",
    @ScreenName(name = "pictureUrl") val pictureUrl: String = "",
    @ScreenName(name = "privateProfile") val privateProfile: Boolean = false,
)
