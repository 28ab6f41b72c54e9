/*
 * Holds an event record with identifiers, title, timezone, scheduling strings, images, tags,
 * category ids, a participation flag, a booking count and booking details. Every scalar is
 * nullable with a null default. The three lists default to empty lists, so omitting them yields
 * empty collections rather than null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Times such as liveFrom, plannedStart and plannedEnd stay as raw strings, and this class does no
 * parsing or timezone conversion.
 */
@JsonClass(generateAdapter = true)
data class SearchEventModel(
    @ScreenName(name = "id")
    val id: String? = null,
    @ScreenName(name = "title")
    val title: String? = null,
    @ScreenName(name = "channelId")
    val channelId: String? = null,
    @ScreenName(name = "timezone")
    val timezone: String? = null,
    @ScreenName(name = "image")
    val image: List<ImageItem> = listOf(),
    @ScreenName(name = "trainerUserId")
    val trainerUserId: String? = null,
    @ScreenName(name = "tags")
    val tags: List<String> = listOf(),
    @ScreenName(name = "categoryIds")
    val categoryIds: List<String> = listOf(),
    @ScreenName(name = "isParticipant")
    val isParticipant: Boolean? = null,
    @ScreenName(name = "liveFrom")
    val liveFrom: String? = null,
    @ScreenName(name = "plannedStart")
    val plannedStart: String? = null,
    @ScreenName(name = "plannedEnd")
    val plannedEnd: String? = null,
    @ScreenName(name = "bookedCount")
    val bookedCount: Int? = null,
    @ScreenName(name = "userBookingDetails")
    val userBookingDetails: UserBookingDetails? = null,
)
