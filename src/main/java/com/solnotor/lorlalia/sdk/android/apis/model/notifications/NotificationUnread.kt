/*
 * Holds an unread count, zero by default, and an optional most-recent timestamp, null when absent,
 * serialised by Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class NotificationUnread(@ScreenName(name = "unreadCount") val unreadCount: Int = 0,
                              @ScreenName(name = "mostRecentTimestamp") val mostRecentTimestamp: Date? = null)
