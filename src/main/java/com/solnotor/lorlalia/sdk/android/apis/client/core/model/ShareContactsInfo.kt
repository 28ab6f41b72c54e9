/*
 * Holds a user's contact-sharing details for a facility. Every field has a default of false or an
 * empty string, so its generated Moshi adapter can build it from a partial JSON object.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class ShareContactsInfo(
    @Json(name = "userMarketingActivities")
    val userMarketingActivities: Boolean = false,
    @Json(name = "userId")
    val userId: String = "",
    @Json(name = "facilityId")
    val facilityId: String = "",
    @Json(name = "email")
    val email: String = "",
    @Json(name = "phoneNumber")
    val phoneNumber: String = "",
    @Json(name = "country")
    val country: String = "",
    @Json(name = "notes")
    val notes: String = ""
)
