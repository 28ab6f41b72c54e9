/*
 * Holds one content box decoded from JSON. The text fields are nullable and default to null. The
 * image, tag and aggregator lists default to empty, so a missing key never leaves a null list.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentBoxModel(

	@ScreenName(name = "id")
	val id: String? = null,

	@ScreenName(name = "channelId")
	val channelId: String? = null,

	@ScreenName(name = "title")
	val title: String? = null,

	@ScreenName(name = "subTitle")
	val subTitle: String? = null,

	@ScreenName(name = "image")
	val image: List<ImageItem> = emptyList(),

	@ScreenName(name = "video")
	val video: String? = null,

	@ScreenName(name = "tags")
	val tags: List<String> = emptyList(),

	@ScreenName(name = "aggregators")
	val aggregators: List<AggregatorModel> = emptyList()
)
