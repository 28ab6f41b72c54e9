package com.solnotor.lorlalia.sdk.android.apis.model.notifications

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationMessage(
    @ScreenName("topic") val topic: String? = "",
    @ScreenName("topics") val topics: String? = "",
    @ScreenName("specificTopic") val specificTopic: String? = "",
    @ScreenName("calendarEventId") val calendarEventId: String? = "",
    @ScreenName("calendarFacilityId") val calendarFacilityId: String? = "",
    @ScreenName("partitionDate") val partitionDate: Int = 0,
    @ScreenName("macroTopic") val macroTopic: String? = "",
    @ScreenName("calendarEventDate") val calendarEventDate: Int = 0,
    @ScreenName("staffPicture") val staffPicture: String? = "",
    @ScreenName("facilityId") val facilityId: String? = "",
    @ScreenName("taskDate") val taskDate: String? = "",
    @ScreenName("facilityName") val facilityName: String? = "",
    @ScreenName("staffName") val staffName: String? = "",
    @ScreenName("facilityAddress") val facilityAddress: String? = "",
    @ScreenName("taskEndHour") val taskEndHour: String? = "",
    @ScreenName("taskId") val taskId: String? = "",
    @ScreenName("taskType") val taskType: String? = "",
    @ScreenName("taskName") val taskName: String? = "",
    @ScreenName("taskEndMinute") val taskEndMinute: String? = "",
    @ScreenName("taskStartMinute") val taskStartMinute: String? = "",
    @ScreenName("taskStartHour") val taskStartHour: String? = "",
)
