/*
 * Holds a nullable target and lists of Properties and Step, with a Moshi-generated adapter;
 * missing keys give null or empty lists.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrescribedPhysicalActivity(
    @ScreenName(name = "target")
    val target: String? = null,

    @ScreenName(name = "properties")
    val properties: List<Properties> = emptyList(),

    @ScreenName(name = "steps")
    val steps: List<Step> = emptyList()

    )
