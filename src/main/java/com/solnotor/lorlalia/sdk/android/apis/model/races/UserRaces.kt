/*
 * Pairs a list of races with an alreadyJoined string; both default to empty.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.races

import app.annotation.ScreenName

data class UserRaces(
    @ScreenName(name = "availableRaces") val availableRaces: List<Race> = arrayListOf(),
    @ScreenName(name = "alreadyJoined") val alreadyJoined: String = "",
)
