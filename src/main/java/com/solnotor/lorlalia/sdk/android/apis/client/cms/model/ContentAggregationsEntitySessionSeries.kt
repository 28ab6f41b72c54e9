/*
 * Holds one entity from a content aggregation response, decoded from JSON by Moshi. Each property
 * is bound to the JSON key named in its @Json annotation, and values are kept as received. Dates
 * and timestamps stay strings, and nested ImageItem and UserBookingDetails values are decoded by
 * their own adapters. The class has no logic, so callers just read its fields after decoding.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * With generateAdapter set to true, Moshi's code generator builds this type's adapter at compile
 * time. Every constructor parameter has a default, so a key missing from the JSON gives null for
 * scalar fields and an empty list for list fields. A list field receiving an explicit JSON null is
 * rejected with a JsonDataException, because its type is non-nullable. Similar keys such as tag
 * and tags, or images, photo and image, fill separate properties and are never merged.
 */
@JsonClass(generateAdapter = true)
data class ContentAggregationsEntitySessionSeries(
    @Json(name = "id") val id: String? = null,
    @Json(name = "channelId") val channelId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "images") val images: List<ImageItem> = emptyList(),
    @Json(name = "photo") val photo: List<ImageItem> = emptyList(),
    @Json(name = "categoriesId") val categoriesId: List<String> = emptyList(),
    @Json(name = "tag") val tag: List<String> = emptyList(),
    @Json(name = "tags") val tags: List<String> = emptyList(),
    @Json(name = "physicalActivity") val physicalActivity: String? = null,
    @Json(name = "date") val date: String? = null,
    @Json(name = "timezone") val timezone: String? = null,
    @Json(name = "playlist") val playlist: String? = null,
    @Json(name = "video") val video: String? = null,
    @Json(name = "trainerId") val trainerId: String? = null,
    @Json(name = "obscenity") val obscenity: Boolean? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "isVisible") val isVisible: Boolean? = null,
    @Json(name = "originalEventId") val originalEventId: String? = null,
    @Json(name = "startTimestamp") val startTimestamp: String? = null,
    @Json(name = "onAirEndTimestamp") val onAirEndTimestamp: String? = null,
    @Json(name = "totalUsages") val totalUsages: Int? = null,
    @Json(name = "totalUsers") val totalUsers: Int? = null,
    @Json(name = "avgRating") val avgRating: Float? = null,
    @Json(name = "ratedBy") val ratedBy: Int? = null,
    @Json(name = "liveFrom") val liveFrom: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "entityType") val entityType: String? = null,
    @Json(name = "automaticStreaming") val automaticStreaming: Boolean? = null,
    @Json(name = "physicalActivityId") val physicalActivityId: String? = null,
    @Json(name = "statusStreaming") val statusStreaming: String? = null,
    @Json(name = "isRecordedVideo") val isRecordedVideo: Boolean? = null,
    @Json(name = "raceId") val raceId: String? = null,
    @Json(name = "plannedStart") val plannedStart: String? = null,
    @Json(name = "plannedEnd") val plannedEnd: String? = null,
    @Json(name = "bookedCount") val bookedCount: Int? = null,
    @Json(name = "userBookingDetails") val userBookingDetails: UserBookingDetails? = null,
    @Json(name = "contentsId") val contentsId: List<String> = emptyList(),
    @Json(name = "videoPreview") val videoPreview: String? = null,
    @Json(name = "subTitle") val subTitle: String? = null,
    @Json(name = "image") val image: List<ImageItem> = emptyList(),
    @Json(name = "contentsLanguage") val contentsLanguage: String? = null,
    @Json(name = "categoryIds") val categoryIds: List<String> = emptyList(),
    @Json(name = "trainerUserIds") val trainerUserIds: List<String> = emptyList()
)
