/*
 * Holds ten nullable properties, each null by default, which Moshi reads from and writes to JSON
 * keys of the same names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.JsonClass
import app.annotation.ScreenName

/**
 * With generateAdapter = true, Moshi uses ExerciseGroupsJsonAdapter for this class. Adding,
 * removing or reordering a property here therefore needs the same change in that adapter's
 * options, mask bits and constructor signature.
 */
@JsonClass(generateAdapter = true)
public data class ExerciseGroups(
    @ScreenName(name = "name")
    public val name: String? = null,

    @ScreenName(name = "groupType")
    public val groupType: String? = null,

    @ScreenName(name = "subType")
    public val subType: String? = null,

    @ScreenName(name = "position")
    public val position: Int? = null,

    @ScreenName(name = "roundRestTime")
    public val roundRestTime: Int? = null,

    @ScreenName(name = "roundTimes")
    public val roundTimes: Int? = null,

    @ScreenName(name = "extData")
    public val extData: Map<String, String>? = null,

    @ScreenName(name = "rounds")
    public val rounds: List<Rounds>? = null,

    @ScreenName(name = "isBioCircuit")
    public val isBioCircuit: Boolean? = null,

    @ScreenName(name = "tags")
    public val tags: List<String>? = null,
)
