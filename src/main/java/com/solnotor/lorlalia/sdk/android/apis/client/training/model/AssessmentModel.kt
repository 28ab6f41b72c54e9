/*
 * Holds six nullable strings describing an assessment for a user at a facility, with its creation
 * and modification times kept as text, read and written by AssessmentModelJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssessmentModel(
    @ScreenName(name = "userId")
    val userId: String?,
    @ScreenName(name = "facilityId")
    val facilityId: String?,
    @ScreenName(name = "need")
    val need: String?,
    @ScreenName(name = "level")
    val level: String?,
    @ScreenName(name = "createdOn")
    val createdOn: String?,
    @ScreenName(name = "modifiedOn")
    val modifiedOn: String?
)
