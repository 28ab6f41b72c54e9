/*
 * Holds the fields of one notification payload: topic strings, calendar, facility, staff and task
 * details, and a challenge id. Moshi serialises it through NotificationMessageJsonAdapter, which
 * reads and writes each property under its own name.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so an instance can be built from any subset of keys: the strings
 * default to "" and the two Int dates to 0. Task dates and times are held as strings, not numbers.
 */
@JsonClass(generateAdapter = true)
data class NotificationMessage(
    @ScreenName(name = "topic") val topic: String? = "",
    @ScreenName(name = "topics") val topics: String? = "",
    @ScreenName(name = "specificTopic") val specificTopic: String? = "",
    @ScreenName(name = "calendarEventId") val calendarEventId: String? = "",
    @ScreenName(name = "calendarFacilityId") val calendarFacilityId: String? = "",
    @ScreenName(name = "partitionDate") val partitionDate: Int = 0,
    @ScreenName(name = "macroTopic") val macroTopic: String? = "",
    @ScreenName(name = "calendarEventDate") val calendarEventDate: Int = 0,
    @ScreenName(name = "staffPicture") val staffPicture: String? = "",
    @ScreenName(name = "facilityId") val facilityId: String? = "",
    @ScreenName(name = "taskDate") val taskDate: String? = "",
    @ScreenName(name = "facilityName") val facilityName: String? = "",
    @ScreenName(name = "staffName") val staffName: String? = "",
    @ScreenName(name = "facilityAddress") val facilityAddress: String? = "",
    @ScreenName(name = "taskEndHour") val taskEndHour: String? = "",
    @ScreenName(name = "taskId") val taskId: String? = "",
    @ScreenName(name = "taskType") val taskType: String? = "",
    @ScreenName(name = "taskName") val taskName: String? = "",
    @ScreenName(name = "taskEndMinute") val taskEndMinute: String? = "",
    @ScreenName(name = "taskStartMinute") val taskStartMinute: String? = "",
    @ScreenName(name = "taskStartHour") val taskStartHour: String? = "",
    @ScreenName(name = "challengeId") val challengeId: String? = "",
)
