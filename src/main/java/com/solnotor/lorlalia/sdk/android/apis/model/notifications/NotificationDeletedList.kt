/*
 * Moshi-serializable response holding a single boolean result flag.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDeletedList(

        @ScreenName(name = "result")
        val result: Boolean = false
)
