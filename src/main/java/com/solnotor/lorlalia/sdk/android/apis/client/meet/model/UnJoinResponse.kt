/*
 * Holds a single unjoined flag, false unless the JSON sets it.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnJoinResponse(
    @ScreenName(name = "unjoined") var unjoined: Boolean = false
)
