/*
 * Holds a nullable vodId and a nullable removed flag, both null by default, with a Moshi adapter
 * requested.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodBookmarkRemovedModel(
    @ScreenName(name = "vodId")
    var vodId: String? = null,
    @ScreenName(name = "removed")
    var removed: Boolean? = null
)
