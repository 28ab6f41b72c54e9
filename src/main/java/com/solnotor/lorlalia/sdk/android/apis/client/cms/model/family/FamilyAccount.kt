package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.family

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Represents a family account.
 *
 * @property ownerUserId The user ID of the account owner.
 * @property serials The serials of the family account.
 * @property familyUserIds A list of user IDs belonging to the family.
 *
 */
@JsonClass(generateAdapter = true)
data class FamilyAccount(
    @ScreenName(name = "ownerUserId") val ownerUserId: String?,
    @ScreenName(name = "serials") val serials: List<String>?,
    @ScreenName(name = "familyUserIds") val familyUserIds: List<String>?,
)
