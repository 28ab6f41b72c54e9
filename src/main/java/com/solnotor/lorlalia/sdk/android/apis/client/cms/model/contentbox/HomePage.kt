/*
 * Holds a home page's top-bar and bottom-bar launcher lists, either of which may be null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentbox

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePage(
    @ScreenName(name = "topBar") val topLaunchers: List<HomeLauncher>?,
    @ScreenName(name = "bottomBar") val bottomLaunchers: List<HomeLauncher>?,
)
