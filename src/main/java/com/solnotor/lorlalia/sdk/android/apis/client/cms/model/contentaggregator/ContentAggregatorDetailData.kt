/*
 * Generic detail record for a content aggregation whose entity element type T is given by the
 * caller, so its Moshi adapter must be requested with a parameterized type. contentType, entities
 * and images differ from their JSON keys, so a rename must keep the @Json names unchanged.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentaggregator

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem

@JsonClass(generateAdapter = true)
data class ContentAggregatorDetailData<T>(
    @Json(name = "id") val id: String?,
    @Json(name = "aggregatorContentType") val contentType: String?,
    @Json(name = "label") val label: String?,
    @Json(name = "tags") val tags: List<String>?,
    @Json(name = "contentAggregationsEntities") val entities: List<T>?,
    @Json(name = "suggestionId") val suggestionId: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "imageResolutions") val images: List<ImageItem>?
    )
