/*
 * Holds a song's track name, author, cover and URL as mutable nullable strings, all null by
 * default, and is marked for a Moshi JSON adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SongModel(
        @ScreenName(name = "trackName")
        var trackName: String? = null,
        @ScreenName(name = "author")
        var author: String? = null,
        @ScreenName(name = "cover")
        var cover: String? = null,
        @ScreenName(name = "url")
        var url: String? = null
)
