/*
 * Holds a nullable success flag, which CardioLogbookStarResultJsonAdapter reads and writes as
 * JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardioLogbookStarResult(
    @ScreenName(name = "success")
    val success: Boolean?,
)
