package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * All fields are optional: strings default to null and lists to empty, so a JSON object with no
 * keys still builds a model.
 */
@JsonClass(generateAdapter = true)
data class ContentBoxModel(

	@ScreenName("id")
	val id: String? = null,

	@ScreenName("channelId")
	val channelId: String? = null,

	@ScreenName("title")
	val title: String? = null,

	@ScreenName("subTitle")
	val subTitle: String? = null,

	@ScreenName("image")
	val image: List<ImageItem> = emptyList(),

	@ScreenName("video")
	val video: String? = null,

	@ScreenName("tags")
	val tags: List<String> = emptyList(),

	@ScreenName("aggregators")
	val aggregators: List<AggregatorModel> = emptyList()
)
