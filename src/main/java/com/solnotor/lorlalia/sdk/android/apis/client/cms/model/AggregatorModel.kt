package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Classe che rappresenta il singolo aggregatore
 */
@JsonClass(generateAdapter = true)
data class AggregatorModel(
    @ScreenName(name = "id") val id: String? = null,
    @ScreenName(name = "label") val label: String? = null,
    @ScreenName(name = "contentType") val contentType: String? = null,
    @ScreenName(name = "position") val position: Int? = null,
    @ScreenName(name = "sortList") val sortList: List<String> = emptyList(),
    @ScreenName(name = "staticContentsId") val staticContentsId: List<String> = emptyList(),
    @ScreenName(name = "filters") val filters: AggregatorFilterModel? = null,
    @ScreenName(name = "tags") val tags: List<String> = emptyList(),
)
