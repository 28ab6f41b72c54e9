/*
 * Converts a user workout session from the training SDK into a WorkoutSession. Scalar fields are
 * copied directly, while calories, duration and moves are parsed from the short display strings.
 * Each physical activity becomes a PhysicalActivityDefinition whose constraints, properties and
 * steps are rebuilt item by item, with null lists treated as empty.
 */
package app.workout6

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint
import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession

/**
 * Throws if a short display string lacks a space or does not start with an integer: indexOf then
 * returns -1 and substring(0, -1) fails, or toInt fails on the text.
 */
internal fun UserWorkoutSession.toWorkout(): WorkoutSession {
    val mwWorkout = WorkoutSession()
    mwWorkout.name = displayName
    mwWorkout.id = id
    mwWorkout.workoutSessionId = userWorkoutSessionId
    mwWorkout.workoutType = sessionType
    mwWorkout.countExe = physicalActivitiesCounter
    // Only the text before the first space is parsed; for "320 <unit>" the calories are 320.
    mwWorkout.setCalories(displayCaloriesShort.substring(0, displayCaloriesShort.indexOf(" ")).toInt())
    // The leading number is multiplied by 60: "45 <unit>" stores a duration of 2700.
    mwWorkout.duration = displayDurationShort.substring(0, displayDurationShort.indexOf(" ")).toInt() * 60
    mwWorkout.moves = displayMoveShort.substring(0, displayMoveShort.indexOf(" ")).toInt()
    mwWorkout.setMuscleScores(muscleScores)
    mwWorkout.setExtData(extData)
    val exercises = physicalActivities.map { pa ->
        val equipments = mutableListOf(pa.equipmentCode)
        val constraints = mutableListOf<PhysicalPropertyConstraint>()
        // Each source constraint becomes a new PhysicalPropertyConstraint carrying the same type,
        // discrete range, finite set, property and weight stack.
        for (c in pa.displayPrescibedPhysicalActivity.constraints ?: listOf()) {
            val cc = PhysicalPropertyConstraint()
                .setConstraintType(c.constraintType)
                .setDiscreteRange(c.discreteRange)
                .setFiniteSet(c.finiteSetConstraints)
                .setPhysicalProperty(c.physicalProperty)
                .setWeightStack(c.weightStackConstraint)
            constraints.add(cc)
        }
        val properties = mutableListOf<PhysicalPropertyBuilder>()
        // Properties are copied field by field into builders; the same thirteen fields are copied
        // again for each step's properties below.
        for (p in pa.displayPrescibedPhysicalActivity.properties ?: listOf()) {
            val pp = PhysicalPropertyBuilder()
                .setAdditionalWeight(p.additionalWeight)
                .setPhysicalProperty(p.physicalProperty)
                .setDisplayName(p.displayName)
                .setDisplayValue(p.displayValue)
                .setFormattedDisplayValue(p.formattedDisplayValue)
                .setFormattedValue(p.formattedValue)
                .setCalculated(p.calculated)
                .setMandatory(p.mandatory)
                .setMeasurementUnitFormat(p.measurementUnitFormat)
                .setName(p.name)
                .setNumberOfDecimals(p.numberOfDecimals)
                .setUnitOfMeasure(p.unitOfMeasure)
                .setUnitOfMeasureShortString(p.unitOfMeasureShortString)
            properties.add(pp)
        }
        val steps = mutableListOf<PropertySet>()
        // Step position is the zero-based index in the steps, not a value read from the
        // source; the third instruction gets 2.
        for ((position, s) in (pa.displayPrescibedPhysicalActivity.steps
            ?: listOf()).withIndex()) {
            val sp = mutableListOf<PhysicalPropertyBuilder>()
            // A step whose property list is null still becomes a PropertySet with its position and
            // an empty property list.
            for (p in s.properties ?: listOf()) {
                val pp = PhysicalPropertyBuilder()
                    .setAdditionalWeight(p.additionalWeight)
                    .setPhysicalProperty(p.physicalProperty)
                    .setDisplayName(p.displayName)
                    .setDisplayValue(p.displayValue)
                    .setFormattedDisplayValue(p.formattedDisplayValue)
                    .setFormattedValue(p.formattedValue)
                    .setCalculated(p.calculated)
                    .setMandatory(p.mandatory)
                    .setMeasurementUnitFormat(p.measurementUnitFormat)
                    .setName(p.name)
                    .setNumberOfDecimals(p.numberOfDecimals)
                    .setUnitOfMeasure(p.unitOfMeasure)
                    .setUnitOfMeasureShortString(p.unitOfMeasureShortString)
                sp.add(pp)
            }
            steps.add(PropertySet().setPosition(position).setProperties(sp))
        }
        // Unlike step positions, the definition's position is taken from the source activity;
        // calories and move come from its estimates.
        PhysicalActivityDefinition()
            .setName(pa.physicalActivityName)
            .setEquipmentName(pa.equipmentName)
            .setCanBeDoneOnEquipments(equipments)
            .setPictureUrl(pa.pictureUrl)
            .setPosition(pa.position)
            .setTargets(pa.targets)
            .setVideoUrl(pa.videoUrl)
            .setPhysicalActivityType(pa.physicalActivityType)
            .setCalories(pa.estimatedCalories)
            .setConstraints(constraints)
            .setProperties(properties)
            .setSteps(steps)
            .setMove(pa.estimatedMove)
    }
    mwWorkout.exercises = exercises
    // Groups are passed over without conversion, unlike the exercises.
    mwWorkout.exerciseGroups = physicalActivitiesGroups
    return mwWorkout
}
