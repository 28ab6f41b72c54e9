/*
 * Describes one content item with its identifiers, titles, author and nested Abstract; abstract is
 * a var, so it can be replaced after parsing, while the other properties are fixed.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentaggregator

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    @Json(name = "id") val id: String?,
    @Json(name = "channelId") val channelId: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "author") val author: String?,
    @Json(name = "abstract") var `abstract`: Abstract?
)
