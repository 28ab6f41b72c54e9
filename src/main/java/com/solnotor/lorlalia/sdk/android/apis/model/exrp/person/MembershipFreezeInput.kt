/*
 * Carries a freeze request's optional reason, start date string and month count, each defaulting
 * to null for JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MembershipFreezeInput(

    @Json(name = "reason")
    val reason: String? = null,

    @Json(name = "startDate")
    val startdate: String? = null,

    @Json(name = "numberOfMonths")
    val numberOfMonths: Int? = null)
