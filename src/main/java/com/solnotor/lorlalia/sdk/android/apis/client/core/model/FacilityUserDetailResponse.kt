/*
 * Holds one facility user's details as read from JSON. Every property is nullable, so any of the
 * twelve fields may be absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up FacilityUserDetailResponseJsonAdapter by this type's
 * name, so renaming either class breaks that lookup.
 */
@JsonClass(generateAdapter = true)
data class FacilityUserDetailResponse(
    @ScreenName(name = "email")
    val email: String?,
    @ScreenName(name = "facilityId")
    val facilityId: String?,
    @ScreenName(name = "firstName")
    val firstName: String?,
    @ScreenName(name = "gender")
    val gender: String?,
    @ScreenName(name = "groups")
    val groups: List<Int>?,
    @ScreenName(name = "id")
    val id: String?,
    @ScreenName(name = "lastName")
    val lastName: String?,
    @ScreenName(name = "nickname")
    val nickname: String?,
    @ScreenName(name = "pictureUrl")
    val pictureUrl: String?,
    @ScreenName(name = "status")
    val status: String?,
    @ScreenName(name = "thumbPictureUrlHttps")
    val thumbPictureUrlHttps: String?,
    @ScreenName(name = "userId")
    val userId: String?
)
