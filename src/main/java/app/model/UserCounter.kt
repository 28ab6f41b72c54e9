/*
 * Groups twelve activity measurements for a user into one immutable value.
 */
package app.model

import app.measurement.GenericPhysicalProperty

/**
 * fakeId defaults to 1 and takes part in data-class equality.
 */
data class UserCounter(
    val fakeId: Int = 1,
    val move: GenericPhysicalProperty,
    val calories: GenericPhysicalProperty,
    val workoutTime: GenericPhysicalProperty,
    val workoutMove: GenericPhysicalProperty,
    val cyclingTime: GenericPhysicalProperty,
    val cyclingDistance: GenericPhysicalProperty,
    val cyclingAvgSpeed: GenericPhysicalProperty,
    val runningTime: GenericPhysicalProperty,
    val runningDistance: GenericPhysicalProperty,
    val runningAvgPace: GenericPhysicalProperty,
    val steps: GenericPhysicalProperty
)
