/*
 * Immutable Moshi-serializable record of one notification, carrying display text, topic strings, a
 * read flag, a timestamp and a nested NotificationData payload.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Every property has a default, so a no-argument instance exists; timestamp defaults to the Date
 * taken when the instance is built, so two default instances can differ.
 */
@JsonClass(generateAdapter = true)
data class Notification(

        @ScreenName(name = "id")
        val id: String = "",

        @ScreenName(name = "read")
        val read: Boolean = false,

        @ScreenName(name = "title")
        val title: String = "",

        @ScreenName(name = "macroTopic")
        val macroTopic: String = "",

        @ScreenName(name = "microTopic")
        val microTopic: String = "",

        @ScreenName(name = "timestamp")
        val timestamp: Date = Date(),

        @ScreenName(name = "pictureUrl")
        val pictureUrl: String = "",

        @ScreenName(name = "description")
        val description: String = "",

        @ScreenName(name = "data")
        val data: NotificationData = NotificationData()
)
