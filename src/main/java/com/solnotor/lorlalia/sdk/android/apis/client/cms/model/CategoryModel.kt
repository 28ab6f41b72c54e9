/*
 * Holds one category record decoded from JSON, with ids, name, type, image lists, channel,
 * ordering index, linked category ids and a macro flag.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time, so keys absent from the JSON fall back to the
 * constructor defaults (null or an empty list).
 */
@JsonClass(generateAdapter = true)
data class CategoryModel(
    @ScreenName(name = "id")
    val id: String? = null,
    @ScreenName(name = "name")
    val name: String? = null,
    @ScreenName(name = "type")
    val type: String? = null,
    @ScreenName(name = "image")
    val image: List<ImageItem> = emptyList(),
    @ScreenName(name = "photo")
    val photo: List<ImageItem> = emptyList(),
    @ScreenName(name = "channelId")
    val channelId: String? = null,
    @ScreenName(name = "orderIndex")
    val orderIndex: Int? = null,
    @ScreenName(name = "categoriesId")
    val categoriesId: List<String> = emptyList(),
    @ScreenName(name = "isMacro")
    val isMacro: Boolean? = null
) {
    /**
     * The empty companion object lets extensions be declared on CategoryModel itself.
     */
    companion object
}
