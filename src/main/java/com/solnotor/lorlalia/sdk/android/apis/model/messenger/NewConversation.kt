/*
 * Carries the data for creating a conversation: title, description, picture, member ids, a force
 * flag, facility, channel, search keywords and string extension data. Members, facility, channel,
 * keywords and extData are var, so callers can fill them after construction. As a plain class, it
 * compares by identity.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewConversation(
    @ScreenName(name = "title") val title: String? = null,
    @ScreenName(name = "description") val description: String? = null,
    @ScreenName(name = "pictureUrl") val pictureUrl: String? = null,
    @ScreenName(name = "users") var users: MutableList<String> = mutableListOf(),
    @ScreenName(name = "forceCreation") val forceCreation: Boolean = false,
    @ScreenName(name = "facilityId") var facilityId: String = "",
    @ScreenName(name = "channel") var channel: String = "",
    @ScreenName(name = "searchKeywords") var searchKeywords: MutableList<String>? = mutableListOf(),
    @ScreenName(name = "extData") var extData: MutableMap<String, String>? = mutableMapOf()
)
