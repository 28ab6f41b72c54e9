/*
 * Holds a slice of leaderboard entries with a from/to range that defaults to 0 and 5, and a
 * generated Moshi adapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.leaderboards

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityLeaderboard(
    @ScreenName(name = "from") var from: Int = 0,
    @ScreenName(name = "to") var to: Int = 5,
    @ScreenName(name = "leaderboard") var leaderboard: MutableList<Leaderboard> = arrayListOf() //Leaderboard entries
)
