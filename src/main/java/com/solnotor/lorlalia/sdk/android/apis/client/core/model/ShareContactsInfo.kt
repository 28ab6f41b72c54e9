package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as a_2

/**
 * All properties default, so an empty JSON object yields false and empty strings.
 */
@JsonClass(generateAdapter = true)
data class ShareContactsInfo(
    @a_2(name = "userMarketingActivities")
    val userMarketingActivities: Boolean = false,
    @a_2(name = "userId")
    val userId: String = "",
    @a_2(name = "facilityId")
    val facilityId: String = "",
    @a_2(name = "email")
    val email: String = "",
    @a_2(name = "phoneNumber")
    val phoneNumber: String = "",
    @a_2(name = "country")
    val country: String = "",
    @a_2(name = "notes")
    val notes: String = ""
)
