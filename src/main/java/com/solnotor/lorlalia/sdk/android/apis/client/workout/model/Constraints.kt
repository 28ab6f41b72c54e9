/*
 * Holds two optional flags, property and type strings, and a nested DiscreteRange, all nullable
 * and null by default, so any subset of keys can be decoded.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Constraints(
    @ScreenName(name = "isOptional")
    val isOptional: Boolean? = null,

    @ScreenName(name = "physicalProperty")
    val physicalProperty: String? = null,

    @ScreenName(name = "constraintType")
    val constraintType: String? = null,

    @ScreenName(name = "additionalWeight")
    val additionalWeight: Boolean? = null,

    @ScreenName(name = "discreteRange")
    val discreteRange: DiscreteRange? = null

)
