/*
 * Holds one best-activity record with distance, duration, done-on date and physical activity id,
 * and each has a default that the generated Moshi adapter uses for missing fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.leaderboards

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class BestActivity(
    @ScreenName(name = "distance") var distance: Int = 0, //The activity distance.
    @ScreenName(name = "duration") var duration: Int = 0, //The activity duration.
    @ScreenName(name = "doneOn") var doneOn: Date = Date(), //Done on date.
    @ScreenName(name = "physicalActivityId") var physicalActivityId: String = "" //PhysicalActivityId.
)
