/*
 * Carries a membership upgrade request as two optional strings, transfer date and new type, each
 * defaulting to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MembershipUpgradeInput(
    @ScreenName(name = "transferDate")
    val transferDate: String? = null,
    @ScreenName(name = "newMemberShipType")
    val newMemberShipType: String? = null
)
