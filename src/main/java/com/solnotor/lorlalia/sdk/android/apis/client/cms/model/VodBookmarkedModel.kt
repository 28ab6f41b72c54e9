/*
 * Holds three optional string fields that default to null, so its JSON adapter can build it when
 * any key is missing.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodBookmarkedModel(
    @ScreenName(name = "vodId")
    val vodId: String? = null,
    @ScreenName(name = "channelId")
    val channelId: String? = null,
    @ScreenName(name = "bookmarkedOnUtc")
    val bookmarkedOnUtc: String? = null
)
