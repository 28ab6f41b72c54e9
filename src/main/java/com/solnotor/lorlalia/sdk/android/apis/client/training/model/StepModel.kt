/*
 * Holds a step's position and properties, falling back to -2147483648 and an empty list when
 * absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepModel(
    @Json(name = "position")
    val position: Int = -2147483648,
    @Json(name = "properties")
    val properties: List<PropertyModel> = listOf(),
)
