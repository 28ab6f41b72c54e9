/*
 * Holds one properties-notified record of seven nullable fields, so an absent or null JSON key
 * becomes null; the adapter reads it under the same capitalized keys as the ScreenName values.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Generated-adapter marking lets Moshi use PropertiesNotifiedJsonAdapter instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class PropertiesNotified(
    @ScreenName(name = "Tag")
    val tag: Int?,
    @ScreenName(name = "Source")
    val source: String?,
    @ScreenName(name = "Bag")
    val bag: String?,
    @ScreenName(name = "Name")
    val name: String?,
    @ScreenName(name = "ClsId")
    val clsId: String?,
    @ScreenName(name = "Timestamp")
    val timestamp: String?,
    @ScreenName(name = "Value")
    val value: String?
)
