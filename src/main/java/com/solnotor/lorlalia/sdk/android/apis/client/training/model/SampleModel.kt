/*
 * Carries one sample: a Long under key t and a Float list under vs, both nullable.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SampleModel(
    @Json(name = "t")
    val t: Long?,
    @Json(name = "vs")
    val vs: List<Float>?,
)
