/*
 * Carries an optional transfer date string, club name and new membership type, each null when
 * absent from JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MembershipTransferInput (

    @Json(name = "transferDate")
    val transferDate: String? = null,

    @Json(name = "clubName")
    val clubName: String? = null,

    @Json(name = "newMemberShipType")
    val newMemberShipType: String? = null)
