/*
 * Request body whose from and to have no defaults and must always be given; both operators default
 * to "And", sortStrategy to null, and the trainer and category lists to empty.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatorContentsUriBody(
        @ScreenName(name = "from") val from: Int,
        @ScreenName(name = "to") val to: Int,
        @ScreenName(name = "operator") val operator: String = "And",
        @ScreenName(name = "categoriesOperator") val categoriesOperator: String = "And",
        @ScreenName(name = "sortStrategy") val sortStrategy: String? = null,
        @ScreenName(name = "trainers") val trainers: List<String> = emptyList(),
        @ScreenName(name = "categories") val categories: List<String> = emptyList()
)
