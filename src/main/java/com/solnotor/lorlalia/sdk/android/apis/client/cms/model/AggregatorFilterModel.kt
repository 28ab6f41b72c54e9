package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Classe che rappresenta i filtri
 */
@JsonClass(generateAdapter = true)
data class AggregatorFilterModel(
    @ScreenName(name = "categoryTypes") val categoryTypes: List<String> = emptyList(),
    @ScreenName(name = "trainers") val trainers: List<String> = emptyList(),
)
