/*
 * Carries a class id, a user id and a partitionDate number, defaulting to empty text and zero.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnbookInput(
    @ScreenName(name = "classId") var classId: String = "",
    @ScreenName(name = "userId") var userId: String = "",
    @ScreenName(name = "partitionDate") var partitionDate: Int = 0,
)
