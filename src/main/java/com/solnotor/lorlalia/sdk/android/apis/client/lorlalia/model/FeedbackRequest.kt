/*
 * Defines the body of a feedback request as twelve nullable fields, which
 * FeedbackRequestJsonAdapter reads and writes under the same JSON key names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.lorlalia.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Only type and issueType default to an empty string; every other field defaults to null when the
 * constructor is called without it.
 */
@JsonClass(generateAdapter = true)
data class FeedbackRequest(
    @ScreenName(name = "type") val type: String? = "",
    @ScreenName(name = "issueType")  val issueType: String? = "",
    @ScreenName(name = "name") val name: String? = null,
    @ScreenName(name = "inputName") val inputName: String? = null,
    @ScreenName(name = "email") val email: String? = null,
    @ScreenName(name = "inputEmail") val inputEmail: String? = null,
    @ScreenName(name = "country") val country: String? = null,
    @ScreenName(name = "phoneNumber") val phoneNumber: String? = null,
    @ScreenName(name = "equipmentCode") val equipmentCode: Int? = null,
    @ScreenName(name = "equipmentModel") val equipmentModel: String? = null,
    @ScreenName(name = "equipmentSerial") val equipmentSerial: String? = null,
    @ScreenName(name = "message") val message: String? = null,
)
