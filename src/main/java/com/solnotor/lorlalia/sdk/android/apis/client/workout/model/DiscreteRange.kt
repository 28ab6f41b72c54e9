/*
 * Holds nullable step, min and max Doubles, each null by default, with no check on how they
 * relate.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscreteRange(
    @ScreenName(name = "step")
    val step: Double? = null,

    @ScreenName(name = "min")
    val min: Double? = null,

    @ScreenName(name = "max")
    val max: Double? = null

)
