/*
 * Holds one performed activity as an immutable value: identifiers, the date it took place, a
 * category from the nested Type enum, display text, three picture URLs and a list of physical
 * properties to display.
 */
package com.solnotor.lorlalia.v2.data.user.local.model.result

import app.measurement.DisplayPhysicalProperty
import java.util.Date

/**
 * Activity Model
 *
 */
data class Activity(
    val id: String,
    val idCr: Int?,
    val position: Int?,
    val partitionDate: Int,
    val performedOn: Date, // Data dell'attività
    val type: Type,
    val name: String,
    val description: String,
    val pictureUrl: String,
    val squaredPictureUrl: String,
    val stripedPictureUrl: String,
    val physicalProperty: List<DisplayPhysicalProperty>,
    val analyticsId: String
) {
    /**
     * Each Activity carries exactly one of these eight categories.
     */
    enum class Type {
        GpsRunning,
        GpsCycling,
        Workout,
        Exercise,
        Lifestyle,
        TordaNex,
        SkillAthleticsClass,
        Undefined
    }
}
