/*
 * Holds one channel record as a Moshi-serializable data class in which every property has a
 * default value. Because of those defaults, a JSON object that lacks any of these keys still
 * produces an instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * The scalar fields default to null, while the two maps and the list default to empty. As a
 * result, the adapter accepts a missing key for those three but rejects an explicit JSON null.
 */
@JsonClass(generateAdapter = true)
public data class ChannelData(
    @ScreenName(name = "id")
    val id: String? = null,
    @ScreenName(name = "name")
    val name: String? = null,
    @ScreenName(name = "type")
    val type: String? = null,
    @ScreenName(name = "logo")
    val logo: String? = null,
    @ScreenName(name = "timezone")
    val timezone: String? = null,
    @ScreenName(name = "appType")
    val appType: String? = null,
    @ScreenName(name = "defaultLanguage")
    val defaultLanguage: String? = null,
    @ScreenName(name = "facilityId")
    val facilityId: String? = null,
    @ScreenName(name = "facilityUrl")
    val facilityUrl: String? = null,
    @ScreenName(name = "isRootChannel")
    val isRootChannel: Boolean? = null,
    @ScreenName(name = "otherAttributes")
    val otherAttributes: Map<String, String> = mapOf(),
    @ScreenName(name = "assets")
    val assets: Map<String, String> = mapOf(),
    @ScreenName(name = "isVisible")
    val isVisible: Boolean? = null,
    @ScreenName(name = "videoSupportedLanguages")
    val videoSupportedLanguages: List<String> = listOf()
)
