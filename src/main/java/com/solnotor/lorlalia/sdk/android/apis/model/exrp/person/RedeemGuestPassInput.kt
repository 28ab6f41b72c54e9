/*
 * A data class holding three required, non-null string identifiers; @JsonClass asks Moshi's code
 * generator to produce its JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemGuestPassInput (
    @ScreenName(name = "sourceUserId")
    val sourceUserId: String,
    @ScreenName(name = "facilityUserId")
    val facilityUserId: String,
    @ScreenName(name = "clipCardId")
    val clipCardId: String
)
