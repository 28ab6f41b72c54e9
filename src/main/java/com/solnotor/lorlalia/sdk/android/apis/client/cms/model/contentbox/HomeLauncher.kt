package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentbox

import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem
import com.squareup.moshi.Json

/**
 * Home launcher entity.
 */
@JsonClass(generateAdapter = true)
data class HomeLauncher(
    @Json(name = "id") val id: String?,
    @Json(name = "channelId") val channelId: String?,
    @Json(name = "label") val label: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "isDynamic") val isDynamic: Boolean = false,
    @Json(name = "isOnlyForLogged") val isOnlyForLogged: Boolean = false,
    @Json(name = "launcherType") val launcherType: String?,
    @Json(name = "contentType") val contentType: String?,
    @Json(name = "images") val images: List<ImageItem>?,
    @Json(name = "imageSplash") val imageSplash: List<ImageItem>?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "tags") val tags: List<String>?,
    @Json(name = "isVisible") val isVisible: Boolean = true,
    @Json(name = "animationUrl") val animationUrl: String?,
    @Json(name = "video") val video: String?,
    @Json(name = "appExtData") val appExtData: Map<String,String>?
)
