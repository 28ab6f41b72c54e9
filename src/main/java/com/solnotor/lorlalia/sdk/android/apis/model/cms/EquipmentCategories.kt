/*
 * Describes the shape of an equipment-list response for Moshi: a status code plus an optional data
 * object that holds equipment entries. Each entry has text fields, images with per-resolution
 * URLs, an optional video, and lists of codes and tags. Every constructor parameter has a default,
 * so a missing key leaves null or an empty list, and the adapters below rely on these defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EquipmentCategories(
    @Json(name = "statusCode") var statusCode: Int = 0,
    @Json(name = "data") var data: Data? = null
) {
    @JsonClass(generateAdapter = true)
    class Data(
        @Json(name = "equipments") var equipments: List<Equipment> = listOf()
    ) {
        @JsonClass(generateAdapter = true)
        class Equipment(
            @Json(name = "id") var id: String? = null,
            @Json(name = "name") var name: String? = null,
            @Json(name = "subtitle") var subtitle: String? = null,
            @Json(name = "description") var description: String? = null,
            @Json(name = "images") var images: List<Image> = listOf(),
            @Json(name = "video") var video: Video? = null,
            @Json(name = "equipmentCodes") var equipmentCodes: List<Int> = listOf(),
            @Json(name = "tag") var tag: List<String> = listOf(),
        ) {
            @JsonClass(generateAdapter = true)
            class Image(
                @Json(name = "format") var format: String? = null,
                @Json(name = "baseUrl") var baseUrl: String? = null,
                @Json(name = "resolutions") var resolutions: List<Resolution> = listOf(),
            ) {
                /**
                 * These are vals, unlike the vars in the other classes, so a resolution cannot be
                 * changed after parsing.
                 */
                @JsonClass(generateAdapter = true)
                class Resolution(
                    @Json(name = "resolution") val resolution: String? = null,
                    @Json(name = "fullUrl") val fullUrl: String? = null,
                )
            }

            /**
             * Declares no properties, so it holds none of a video object's fields.
             */
            @JsonClass(generateAdapter = true)
            class Video
        }
    }
}
