/*
 * Holds the details of one race as an immutable value. Every property has a default, so an
 * instance can be built from any subset of arguments. Each ScreenName name repeats its property's
 * own name.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.races

import app.annotation.ScreenName
import java.util.Date

/**
 * The startTime default is the current time at construction, so two instances built from defaults
 * usually differ and are not equal. useElevation is the only property whose default is true.
 */
data class Race(
    @ScreenName(name = "profileId") val profileId: String = "",
    @ScreenName(name = "profileStartMeters") val profileStartMeters: Int = 0,
    @ScreenName(name = "profileEndMeters") val profileEndMeters: Int = 0,
    @ScreenName(name = "startTimeSeconds") val startTimeSeconds: Int = 0,
    @ScreenName(name = "targetValue") val targetValue: Int = 0,
    @ScreenName(name = "pictureUrl") val pictureUrl: String = "",
    @ScreenName(name = "maxParticipants") val maxParticipants: Int = 0,
    @ScreenName(name = "useElevation") val useElevation: Boolean = true,
    @ScreenName(name = "name") val name: String = "",
    @ScreenName(name = "raceType") val raceType: Int = 0,
    @ScreenName(name = "startTime") val startTime: Date = Date(),
    @ScreenName(name = "facilityId") val facilityId: String = "",
    @ScreenName(name = "scope") val scope: String = "",
    @ScreenName(name = "createdBy") val createdBy: String = "",
    @ScreenName(name = "raceId") val raceId: String = "",
    @ScreenName(name = "secondsToStart") val secondsToStart: Int = 0,
    @ScreenName(name = "joinersCount") val joinersCount: Int = 0,
    @ScreenName(name = "raceName") val raceName: String = "",
    @ScreenName(name = "countdown") val countdown: Int = 0,
)
