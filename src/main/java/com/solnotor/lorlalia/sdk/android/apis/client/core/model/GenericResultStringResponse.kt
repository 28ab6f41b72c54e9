/*
 * Holds a nullable message and a nullable result string, read and written by
 * GenericResultStringResponseJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericResultStringResponse(
    @ScreenName(name = "message")
    val message: String?,
    @ScreenName(name = "result")
    val result: String?
)
