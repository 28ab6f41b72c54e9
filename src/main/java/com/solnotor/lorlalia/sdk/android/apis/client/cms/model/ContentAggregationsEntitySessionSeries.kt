package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

/**
 * Moshi generates this class's adapter at build time, so every property needs a matching
 * constructor parameter. When a key is absent from the JSON, the Kotlin default applies: scalars
 * become null and lists become empty, never null. An explicit JSON null for a list property does
 * not fall back to the empty default, because those properties are non-nullable. Look-alike keys
 * stay separate: images, photo and image; tag and tags; categoriesId and categoryIds. Each is
 * filled only from its own key, so code that reads one must not assume the others match. Dates,
 * timestamps and timezone stay raw strings and are never parsed here. As a data class, equality
 * covers all fields, including the lists.
 */
@JsonClass(generateAdapter = true)
data class ContentAggregationsEntitySessionSeries(
    @JsonName(name = "id") val id: String? = null,
    @JsonName(name = "channelId") val channelId: String? = null,
    @JsonName(name = "title") val title: String? = null,
    @JsonName(name = "name") val name: String? = null,
    @JsonName(name = "description") val description: String? = null,
    @JsonName(name = "images") val images: List<ImageItem> = emptyList(),
    @JsonName(name = "photo") val photo: List<ImageItem> = emptyList(),
    @JsonName(name = "categoriesId") val categoriesId: List<String> = emptyList(),
    @JsonName(name = "tag") val tag: List<String> = emptyList(),
    @JsonName(name = "tags") val tags: List<String> = emptyList(),
    @JsonName(name = "physicalActivity") val physicalActivity: String? = null,
    @JsonName(name = "date") val date: String? = null,
    @JsonName(name = "timezone") val timezone: String? = null,
    @JsonName(name = "playlist") val playlist: String? = null,
    @JsonName(name = "video") val video: String? = null,
    @JsonName(name = "trainerId") val trainerId: String? = null,
    @JsonName(name = "obscenity") val obscenity: Boolean? = null,
    @JsonName(name = "duration") val duration: Int? = null,
    @JsonName(name = "isVisible") val isVisible: Boolean? = null,
    @JsonName(name = "originalEventId") val originalEventId: String? = null,
    @JsonName(name = "startTimestamp") val startTimestamp: String? = null,
    @JsonName(name = "onAirEndTimestamp") val onAirEndTimestamp: String? = null,
    @JsonName(name = "totalUsages") val totalUsages: Int? = null,
    @JsonName(name = "totalUsers") val totalUsers: Int? = null,
    @JsonName(name = "avgRating") val avgRating: Float? = null,
    @JsonName(name = "ratedBy") val ratedBy: Int? = null,
    @JsonName(name = "liveFrom") val liveFrom: String? = null,
    @JsonName(name = "language") val language: String? = null,
    @JsonName(name = "entityType") val entityType: String? = null,
    @JsonName(name = "automaticStreaming") val automaticStreaming: Boolean? = null,
    @JsonName(name = "physicalActivityId") val physicalActivityId: String? = null,
    @JsonName(name = "statusStreaming") val statusStreaming: String? = null,
    @JsonName(name = "isRecordedVideo") val isRecordedVideo: Boolean? = null,
    @JsonName(name = "raceId") val raceId: String? = null,
    @JsonName(name = "plannedStart") val plannedStart: String? = null,
    @JsonName(name = "plannedEnd") val plannedEnd: String? = null,
    @JsonName(name = "bookedCount") val bookedCount: Int? = null,
    @JsonName(name = "userBookingDetails") val userBookingDetails: UserBookingDetails? = null,
    @JsonName(name = "contentsId") val contentsId: List<String> = emptyList(),
    @JsonName(name = "videoPreview") val videoPreview: String? = null,
    @JsonName(name = "subTitle") val subTitle: String? = null,
    @JsonName(name = "image") val image: List<ImageItem> = emptyList(),
    @JsonName(name = "contentsLanguage") val contentsLanguage: String? = null,
    @JsonName(name = "categoryIds") val categoryIds: List<String> = emptyList(),
    @JsonName(name = "trainerUserIds") val trainerUserIds: List<String> = emptyList()
)
