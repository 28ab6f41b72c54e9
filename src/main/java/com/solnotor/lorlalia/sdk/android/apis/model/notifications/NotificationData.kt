/*
 * Moshi-serializable payload nested inside a notification, holding an alert string, a
 * NotificationMessage and topic strings.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * These defaults are what NotificationDataJsonAdapter falls back to when a key is absent from the
 * input.
 */
@JsonClass(generateAdapter = true)
data class NotificationData(

        @ScreenName(name = "notificationAlert")
        val notificationAlert: String = "",

        @ScreenName(name = "notificationMessage")
        val notificationMessage: NotificationMessage = NotificationMessage(),

        @ScreenName(name = "macroTopics")
        val macroTopics: String = "",

        @ScreenName(name = "microTopics")
        val microTopics: String = ""
)
