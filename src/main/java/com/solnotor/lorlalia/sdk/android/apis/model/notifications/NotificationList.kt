/*
 * Holds a list of notification ids that defaults to an empty mutable list, read and written by
 * NotificationListJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationList(
    @ScreenName(name = "notificationIds")
    var notificationIds: List<String> = mutableListOf()
)
