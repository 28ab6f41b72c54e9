/*
 * Same shape as ContentAggregatorModel but holding ContentAggregationsEntitySessionSeries items;
 * the list property's name differs from its JSON key, contentAggregationsEntities, which the
 * adapter maps explicitly.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentAggregatorModelSessionSeries(
    @ScreenName(name = "aggregatorContentType")
    val aggregatorContentType: String? = null,
    @ScreenName(name = "id")
    val id: String? = null,
    @ScreenName(name = "label")
    val label: String? = null,
    @ScreenName(name = "contentAggregationsEntities")
    val contentAggregationsEntitySessionSeries: List<ContentAggregationsEntitySessionSeries> = emptyList()
)
