/*
 * Holds one record read from a JSON object, with one mutable constructor property per key and a
 * Moshi adapter generated at build time. Every scalar property is nullable and defaults to null,
 * while the collection properties default to an empty list or an empty map. Each constructor
 * parameter carries a ScreenName annotation whose name equals the property's own name.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi's code generator builds a JsonAdapter that calls this
 * constructor, so keys missing from the input keep the defaults declared below. For example, an
 * object without images yields an empty images list. The list and map properties are non-nullable,
 * so an explicit JSON null for any of them makes the generated adapter throw rather than fall back
 * to the default.
 */
@JsonClass(generateAdapter = true)
class VodModel(
    @param:ScreenName(name = "id") var id: String? = null,
    @param:ScreenName(name = "title") var title: String? = null,
    @param:ScreenName(name = "description") var description: String? = null,
    @param:ScreenName(name = "channelId") var channelId: String? = null,
    @param:ScreenName(name = "images") var images: List<ImageItem> = listOf(),
    @param:ScreenName(name = "categoriesId") var categoriesId: List<String> = listOf(),
    @param:ScreenName(name = "tag") var tag: List<String> = listOf(),
    @param:ScreenName(name = "physicalActivity") var physicalActivity: String? = null,
    @param:ScreenName(name = "date") var date: String? = null,
    @param:ScreenName(name = "timezone") var timezone: String? = null,
    @param:ScreenName(name = "playlist") var playlist: String? = null,
    @param:ScreenName(name = "video") var video: String? = null,
    @param:ScreenName(name = "trainerId") var trainerId: String? = null,
    @param:ScreenName(name = "obscenity") var obscenity: Boolean? = null,
    @param:ScreenName(name = "duration") var duration: Int? = null,
    @param:ScreenName(name = "isVisible") var isVisible: Boolean? = null,
    @param:ScreenName(name = "originalEventId") var originalEventId: String? = null,
    @param:ScreenName(name = "startTimestamp") var startTimestamp: String? = null,
    @param:ScreenName(name = "onAirEndTimestamp") var onAirEndTimestamp: String? = null,
    @param:ScreenName(name = "totalUsages") var totalUsages: Int? = null,
    @param:ScreenName(name = "totalUsers") var totalUsers: Int? = null,
    @param:ScreenName(name = "avgRating") var avgRating: Float? = null,
    @param:ScreenName(name = "ratedBy") var ratedBy: Int? = null,
    @param:ScreenName(name = "liveFrom") var liveFrom: String? = null,
    @param:ScreenName(name = "language") var language: String? = null,
    @param:ScreenName(name = "supportedLanguages") var supportedLanguages: List<String> = listOf(),
    @param:ScreenName(name = "entityType") var entityType: String? = null,
    @param:ScreenName(name = "videoFiles") var videoFiles: List<VideoFile> = listOf(),
    @param:ScreenName(name = "availableOnEquipments") var availableOnEquipments: List<Int> = listOf(),
    @param:ScreenName(name = "subTitle") var subTitle: Map<String, String> = mapOf(),
    @param:ScreenName(name = "timeLineId") var timeLineId: String? = null,
    @param:ScreenName(name = "positionInSession") var positionInSession: Int? = null,
    @param:ScreenName(name = "includedInSession") var includedInSession: String? = null,
)
