/*
 * Carries club feedback as three optional strings, each null by default, which Moshi serializes
 * through a generated adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClubFeedback(
    @ScreenName(name = "clubExternalId")
    val clubExternalId: String? = null,
    @ScreenName(name = "topic")
    val topic: String? = null,
    @ScreenName(name = "text")
    val text: String? = null
)
