/*
 * Holds one messenger attachment; only type is required, and every other property defaults to an
 * empty string or zero when the JSON leaves it out.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    @ScreenName(name = "type")
    val type: String,
    @ScreenName(name = "url")
    val url: String = "",
    @ScreenName(name = "previewUrl")
    val previewUrl: String = "",
    @ScreenName(name = "size")
    val size: Int = 0,
    @ScreenName(name = "width")
    val width: Int = 0,
    @ScreenName(name = "height")
    val height: Int = 0,
    @ScreenName(name = "duration")
    val duration: Int = 0,
)
