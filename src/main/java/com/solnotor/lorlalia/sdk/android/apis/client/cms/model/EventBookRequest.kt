/*
 * Request body holding one optional status string, which its Moshi adapter writes under the JSON
 * key status.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventBookRequest(
    @ScreenName(name = "status")
    val status: String? = null,
)
