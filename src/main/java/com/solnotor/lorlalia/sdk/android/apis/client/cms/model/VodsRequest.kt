/*
 * Describes a request for VOD items: the from and to range has no defaults and must always be
 * given, while every filter and sort field is optional and defaults to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi builds a JSON adapter for this class; each ScreenName annotation
 * carries the same name as its property.
 */
@JsonClass(generateAdapter = true)
data class VodsRequest(
    @ScreenName(name = "categoriesId")
    val categoriesId: List<String>? = null,
    @ScreenName(name = "mandatoryCategoriesId")
    val mandatoryCategoriesId: List<String>? = null,
    @ScreenName(name = "from")
    val from: Int,
    @ScreenName(name = "to")
    val to: Int,
    @ScreenName(name = "trainerId")
    val trainerId: String? = null,
    @ScreenName(name = "language")
    val language: String? = null,
    @ScreenName(name = "date")
    val date: Int? = null,
    @ScreenName(name = "views")
    val views: Int? = null,
    @ScreenName(name = "sortByPublishedOn")
    val sortByPublishedOn: Int? = null,
    @ScreenName(name = "vodIds")
    val vodIds: List<String>? = null,
    @ScreenName(name = "tags")
    val tags: List<String>? = null,
)
