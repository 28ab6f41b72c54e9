/*
 * Describes a timeline as nested nullable data. A TimelineModel owns a list of Block, each Block
 * owns a list of Step, and each Step owns a list of Setting property/value string pairs. Each
 * level is converted to and from JSON by an adapter that gets the next level's list adapter from
 * Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.timeline

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * The property title is stored under the JSON key "name", not "title".
 */
@JsonClass(generateAdapter = true)
class TimelineModel(
    @ScreenName(name = "id") val id: String?,
    @ScreenName(name = "name") val title: String?,
    @ScreenName(name = "channelId") val channelId: String?,
    @ScreenName(name = "speed") val speed: List<String>?,
    @ScreenName(name = "grade") val grade: List<String>?,
    @ScreenName(name = "level") val level: List<String>?,
    @ScreenName(name = "userLevel") val userLevel: List<String>?,
    @ScreenName(name = "blocks") val blocks: List<Block>?
)  {
    /**
     * title is filled from the JSON key "label". startTime and endTime are kept as given, and
     * nothing here checks that start comes before end.
     */
    @JsonClass(generateAdapter = true)
    class Block (
        @ScreenName(name = "label") val title: String?,
        @ScreenName(name = "type") val type: String?,
        @ScreenName(name = "startTime") val startTime: Int?,
        @ScreenName(name = "endTime") val endTime: Int?,
        @ScreenName(name = "steps") val steps: List<Step>?
    ) {
        /**
         * time is read from the JSON key "relativeTime".
         */
        @JsonClass(generateAdapter = true)
        class Step (
            @ScreenName(name = "relativeTime") val time: Int?,
            @ScreenName(name = "settings") val settings: List<Setting>?
        ) {
            @JsonClass(generateAdapter = true)
            class Setting (
                @ScreenName(name = "property") val property: String?,
                @ScreenName(name = "value") val value: String?
            )
        }
    }
}
