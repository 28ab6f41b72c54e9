/*
 * Holds four optional string fields about a completed video, each defaulting to null. A missing
 * JSON key therefore leaves that field null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodCompletedModel(
    @ScreenName(name = "vodId")
    val vodId: String? = null,
    @ScreenName(name = "userBehaviour")
    val userBehaviour: String? = null,
    @ScreenName(name = "startedOnUtc")
    val startedOnUtc: String? = null,
    @ScreenName(name = "completedOnUtc")
    val completedOnUtc: String? = null
)
