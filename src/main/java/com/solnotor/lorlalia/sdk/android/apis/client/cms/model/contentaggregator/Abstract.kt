/*
 * Holds the media and description block of a content item; each property is nullable with no
 * default, so any key missing from the JSON becomes null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentaggregator

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem

@JsonClass(generateAdapter = true)
data class Abstract(
    @Json(name = "images") val images : List<ImageItem>?,
    @Json(name = "image") val image: String?,
    @Json(name = "video") val video: String?,
    @Json(name = "description") val description: String?
)
