package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentbox

import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem
import com.squareup.moshi.Json as JsonName

/**
 * Home launcher entity.
 */
@JsonClass(generateAdapter = true)
data class HomeLauncher(
    @JsonName(name = "id") val id: String?,
    @JsonName(name = "channelId") val channelId: String?,
    @JsonName(name = "label") val label: String?,
    @JsonName(name = "action") val action: String?,
    @JsonName(name = "isDynamic") val isDynamic: Boolean = false,
    @JsonName(name = "isOnlyForLogged") val isOnlyForLogged: Boolean = false,
    @JsonName(name = "launcherType") val launcherType: String?,
    @JsonName(name = "contentType") val contentType: String?,
    @JsonName(name = "images") val images: List<ImageItem>?,
    @JsonName(name = "imageSplash") val imageSplash: List<ImageItem>?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "description") val description: String?,
    @JsonName(name = "tags") val tags: List<String>?,
    @JsonName(name = "isVisible") val isVisible: Boolean = true,
    @JsonName(name = "animationUrl") val animationUrl: String?,
    @JsonName(name = "video") val video: String?,
    @JsonName(name = "appExtData") val appExtData: Map<String,String>?
)
