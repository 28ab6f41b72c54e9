/*
 * Holds a user's profile in a Moshi-serializable data class. Its fifteen properties are all
 * nullable and default to null, so any subset can be built or parsed, and claims nests a
 * UserClaims object.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses UserInfoJsonAdapter for this type, so property order and
 * types here must match that adapter's constructor lookup.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @ScreenName(name = "firstName") val firstName: String? = null,
    @ScreenName(name = "lastName") val lastName: String? = null,
    @ScreenName(name = "email") val email: String? = null,
    @ScreenName(name = "countryId") val countryId: String? = null,
    @ScreenName(name = "gender") val gender: String? = null,
    @ScreenName(name = "weight") val weight: Double? = null,
    @ScreenName(name = "promoCode") val promoCode: String? = null,
    @ScreenName(name = "phoneNumber") val phoneNumber: String? = null,
    @ScreenName(name = "clubExternalId") val clubExternalId: String? = null,
    @ScreenName(name = "userId") val userId: String? = null,
    @ScreenName(name = "dateOfBirth") val dateOfBirth: String? = null,
    @ScreenName(name = "languageId") val languageId: String? = null,
    @ScreenName(name = "claims") val claims: UserClaims? = null,
    @ScreenName(name = "source") val source: String? = null,
    @ScreenName(name = "sourceUserId") val sourceUserId: String? = null
)
