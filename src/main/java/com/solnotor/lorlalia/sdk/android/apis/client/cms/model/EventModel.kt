/*
 * Describes one event with identifiers, text, images, schedule and streaming fields, counters and
 * booking details. Every field is optional, so a partial JSON object still builds an instance.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Unlike EventBookRequest, this is a plain class, so instances compare by identity and get no
 * generated copy or equals. Scalar fields default to null, while the list fields image, tags,
 * categoriesId and availableOnEquipments default to empty lists, so a missing key still gives a
 * list callers can iterate without null checks. Times such as liveFrom, plannedStart and
 * plannedEnd are kept as unparsed strings.
 */
@JsonClass(generateAdapter = true)
class EventModel(
    @ScreenName(name = "id")
    val id: String? = null,
    @ScreenName(name = "title")
    val title: String? = null,
    @ScreenName(name = "description")
    val description: String? = null,
    @ScreenName(name = "channelId")
    val channelId: String? = null,
    @ScreenName(name = "timezone")
    val timezone: String? = null,
    @ScreenName(name = "image")
    val image: List<ImageItem> = listOf(),
    @ScreenName(name = "playlist")
    val playlist: String? = null,
    @ScreenName(name = "video")
    val video: String? = null,
    @ScreenName(name = "obscenity")
    val obscenity: Boolean? = null,
    @ScreenName(name = "tags") val tags: List<String> = listOf<String>(),
    @ScreenName(name = "isVisible") val isVisible: Boolean? = null,
    @ScreenName(name = "automaticStreaming") val automaticStreaming: Boolean? = null,
    @ScreenName(name = "physicalActivityId") val physicalActivityId: String? = null,
    @ScreenName(name = "categoriesId") val categoriesId: List<String> = listOf<String>(),
    @ScreenName(name = "statusStreaming") val statusStreaming: String? = null,
    @ScreenName(name = "liveFrom") val liveFrom: String? = null,
    @ScreenName(name = "isRecordedVideo") val isRecordedVideo: Boolean? = null,
    @ScreenName(name = "language") val language: String? = null,
    @ScreenName(name = "entityType") val entityType: String? = null,
    @ScreenName(name = "raceId") val raceId: String? = null,
    @ScreenName(name = "startTimestamp") val startTimestamp: String? = null,
    @ScreenName(name = "plannedStart") val plannedStart: String? = null,
    @ScreenName(name = "plannedEnd") val plannedEnd: String? = null,
    @ScreenName(name = "trainerId") val trainerId: String? = null,
    @ScreenName(name = "bookedCount") val bookedCount: Int? = null,
    @ScreenName(name = "userBookingDetails") val userBookingDetails: UserBookingDetails? = null,
    @ScreenName(name = "availableOnEquipments") val availableOnEquipments: List<Int> = listOf<Int>(),
    @ScreenName(name = "m3u8Authenticated") val m3u8Authenticated: String? = null,
)
