/*
 * Holds one content record decoded from JSON, with every property optional so that a payload
 * carrying any subset of keys still builds an instance. Scalar properties default to null and list
 * properties default to an empty list, so callers can iterate lists without null checks but must
 * null-check scalars. Nested data arrives as ImageItem lists and a UserBookingDetails object, and
 * subTitle is a string-to-string map that stays null when absent. As a data class, it gets
 * value-based equality, hashCode and copy over all listed properties.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time from the constructor. Keys missing from the
 * JSON fall back to the constructor defaults, but an explicit JSON null for a non-null list
 * property such as images makes the generated adapter throw instead of using emptyList. Look-alike
 * properties such as images, photo and image, tag and tags, or categoriesId and categoryIds are
 * read independently and never merged here, so a caller must pick the one its payload fills.
 */
@JsonClass(generateAdapter = true)
data class ContentAggregationsEntity(
    @ScreenName(name = "id") val id: String? = null,
    @ScreenName(name = "channelId") val channelId: String? = null,
    @ScreenName(name = "title") val title: String? = null,
    @ScreenName(name = "name") val name: String? = null,
    @ScreenName(name = "description") val description: String? = null,
    @ScreenName(name = "images") val images: List<ImageItem> = emptyList(),
    @ScreenName(name = "photo") val photo: List<ImageItem> = emptyList(),
    @ScreenName(name = "categoriesId") val categoriesId: List<String> = emptyList(),
    @ScreenName(name = "tag") val tag: List<String> = emptyList(),
    @ScreenName(name = "tags") val tags: List<String> = emptyList(),
    @ScreenName(name = "physicalActivity") val physicalActivity: String? = null,
    @ScreenName(name = "date") val date: String? = null,
    @ScreenName(name = "timezone") val timezone: String? = null,
    @ScreenName(name = "playlist") val playlist: String? = null,
    @ScreenName(name = "video") val video: String? = null,
    @ScreenName(name = "trainerId") val trainerId: String? = null,
    @ScreenName(name = "obscenity") val obscenity: Boolean? = null,
    @ScreenName(name = "duration") val duration: Int? = null,
    @ScreenName(name = "isVisible") val isVisible: Boolean? = null,
    @ScreenName(name = "originalEventId") val originalEventId: String? = null,
    @ScreenName(name = "startTimestamp") val startTimestamp: String? = null,
    @ScreenName(name = "onAirEndTimestamp") val onAirEndTimestamp: String? = null,
    @ScreenName(name = "totalUsages") val totalUsages: Int? = null,
    @ScreenName(name = "totalUsers") val totalUsers: Int? = null,
    @ScreenName(name = "avgRating") val avgRating: Float? = null,
    @ScreenName(name = "ratedBy") val ratedBy: Int? = null,
    @ScreenName(name = "liveFrom") val liveFrom: String? = null,
    @ScreenName(name = "language") val language: String? = null,
    @ScreenName(name = "entityType") val entityType: String? = null,
    @ScreenName(name = "automaticStreaming") val automaticStreaming: Boolean? = null,
    @ScreenName(name = "physicalActivityId") val physicalActivityId: String? = null,
    @ScreenName(name = "statusStreaming") val statusStreaming: String? = null,
    @ScreenName(name = "isRecordedVideo") val isRecordedVideo: Boolean? = null,
    @ScreenName(name = "raceId") val raceId: String? = null,
    @ScreenName(name = "plannedStart") val plannedStart: String? = null,
    @ScreenName(name = "plannedEnd") val plannedEnd: String? = null,
    @ScreenName(name = "bookedCount") val bookedCount: Int? = null,
    @ScreenName(name = "userBookingDetails") val userBookingDetails: UserBookingDetails? = null,
    @ScreenName(name = "contentsId") val contentsId: List<String> = emptyList(),
    @ScreenName(name = "videoPreview") val videoPreview: String? = null,
    @ScreenName(name = "subTitle") val subTitle: Map<String, String>? = null,
    @ScreenName(name = "image") val image: List<ImageItem> = emptyList(),
    @ScreenName(name = "contentsLanguage") val contentsLanguage: String? = null,
    @ScreenName(name = "categoryIds") val categoryIds: List<String> = emptyList(),
    @ScreenName(name = "trainerUserIds") val trainerUserIds: List<String> = emptyList(),
    @ScreenName(name = "timeLineId") val timeLineId: String? = null
)
