/*
 * Holds the content aggregation URL list decoded from JSON, empty when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentUrls(

	@ScreenName(name = "contentAggregationsUrl")
	val contentAggregationsUrl: List<String> = emptyList()
)
