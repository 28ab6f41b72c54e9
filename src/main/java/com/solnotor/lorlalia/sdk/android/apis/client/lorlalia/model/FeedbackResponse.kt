/*
 * Carries one nullable messageId string, which stays null when the JSON omits it.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.lorlalia.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackResponse(
    @ScreenName(name = "messageId") val messageId: String? = null
)
