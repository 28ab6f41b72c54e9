/*
 * Describes one JSON object of twelve optional fields. Each field is nullable and defaults to
 * null, so any subset of keys can be read and absent ones stay null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter for this class, reached through the List<Properties> adapter in
 * PrescribedPhysicalActivityJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Properties(
    @ScreenName(name = "unitOfMeasure")
    val unitOfMeasure: String? = null,

    @ScreenName(name = "numberOfDecimals")
    val numberOfDecimals: Int? = null,

    @ScreenName(name = "measurementUnitFormat")
    val measurementUnitFormat: String? = null,

    @ScreenName(name = "isCalculated")
    val isCalculated: Boolean? = null,

    @ScreenName(name = "value")
    val value: Double? = null,

    @ScreenName(name = "formattedDisplayValue")
    val formattedDisplayValue: String? = null,

    @ScreenName(name = "formattedValue")
    val formattedValue: String? = null,

    @ScreenName(name = "physicalProperty")
    val physicalProperty: String? = null,

    @ScreenName(name = "displayValue")
    val displayValue: Double? = null,

    @ScreenName(name = "unitOfMeasureShortString")
    val unitOfMeasureShortString: String? = null,

    @ScreenName(name = "displayName")
    val displayName: String? = null,

    @ScreenName(name = "name")
    val name: String? = null

    )
