/*
 * Wraps one required list of tag strings; with no default, the JSON must supply it.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentBoxBody(
    @ScreenName(name = "tags")
    val tags: List<String>
)
