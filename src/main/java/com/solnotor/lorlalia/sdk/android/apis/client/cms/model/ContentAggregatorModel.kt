/*
 * Holds one content aggregator: three optional strings and a list of entities that defaults to
 * empty, so a fully empty JSON object still yields a valid instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentAggregatorModel(
    @ScreenName(name = "aggregatorContentType")
    val aggregatorContentType: String? = null,
    @ScreenName(name = "id")
    val id: String? = null,
    @ScreenName(name = "label")
    val label: String? = null,
    @ScreenName(name = "contentAggregationsEntities")
    val contentAggregationsEntity: List<ContentAggregationsEntity> = emptyList()
)
