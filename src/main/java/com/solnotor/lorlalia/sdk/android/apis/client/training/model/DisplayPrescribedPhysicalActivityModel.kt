/*
 * Moshi data class holding a nullable target string and two nullable PropertyModel lists,
 * properties and steps, for which a generated adapter is requested.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayPrescribedPhysicalActivityModel(
    @ScreenName(name = "target") val target: String?,
    @ScreenName(name = "properties") val properties: List<PropertyModel>?,
    @ScreenName(name = "steps") val steps: List<PropertyModel>?,
)
