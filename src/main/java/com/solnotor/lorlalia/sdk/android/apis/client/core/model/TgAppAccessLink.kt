/*
 * Holds one optional shortLink string, which its JSON adapter reads and writes.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TgAppAccessLink(
    @ScreenName(name = "shortLink") var shortLink: String? = null,
)
