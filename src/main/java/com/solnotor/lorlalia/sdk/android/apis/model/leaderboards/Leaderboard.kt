package com.solnotor.lorlalia.sdk.android.apis.model.leaderboards

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi generates the adapter for leaderboard entries; each missing key falls back to its default,
 * so an entry with no doneOn gets the time it was parsed.
 */
@JsonClass(generateAdapter = true)
data class Leaderboard(
    @ScreenName(name = "nickName") var nickName: String = "", //The user nickname
    @ScreenName(name = "userId") var userId: String = "", //User identifier
    @ScreenName(name = "pictureUrl") var pictureUrl: String = "", //The user picture url
    @ScreenName(name = "moves") var moves: Int = 0, //User moves
    @ScreenName(name = "doneOn") var doneOn: Date = Date(), //Done on date.
    @ScreenName(name = "position") var position: Int = 0, //Position on leaderboard
    @ScreenName(name = "duration") var duration: Int = 0 //Duration
)
