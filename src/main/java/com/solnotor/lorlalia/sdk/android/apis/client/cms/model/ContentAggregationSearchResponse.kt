/*
 * Wraps an optional ContentUrls payload under the key data, which defaults to null when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ContentAggregationSearchResponse(
    @ScreenName(name = "data")
    val data: ContentUrls? = null
)
