/*
 * Describes one property as read from JSON: three text fields and two Float values, value and
 * displayValue, any of which may be null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertyModel(
    @Json(name = "name")
    val name: String?,
    @Json(name = "displayName")
    val displayName: String?,
    @Json(name = "unitOfMeasure")
    val unitOfMeasure: String?,
    @Json(name = "value")
    val value: Float?,
    @Json(name = "displayValue")
    val displayValue: Float?,
)
