/*
 * Static helpers that read exercise settings from property lists and convert performed workout
 * data. The executor uses getExerciseType, getExerciseDuration and getRestTime to fill
 * RoutineState. toBlockDetail, through its private converters, copies a performed exercise into a
 * PhysicalActivityEntry. normalizeWorkoutPlan replaces each exercise's planned properties and
 * steps with the performed ones, where those are present.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStep;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import java.util.ArrayList;
import java.util.List;

public class RoutineHelper {

    /**
     * Returns the value of the first RestTime property, taken as a long and cast to int, or 0 when
     * the exercise has none. The executor counts the result down by one for each second.
     */
    public static int getRestTime(PhysicalActivityDefinition ex) {
        for (PhysicalPropertyBuilder pp : ex.getProperties()) {
            if (pp.getPhysicalProperty().equals(PhysicalPropertyTypes.RestTime)) {
                return (int) pp.getValue().longValue();
            }
        }
        return 0;
    }

    /**
     * Copies the notes, position and activity id directly. Properties and steps are converted into
     * a new PhysicalActivityData.
     */
    public static PhysicalActivityEntry toBlockDetail(WorkoutPhysicalActivity exerciseDone) {
        PhysicalActivityEntry blockDetail = new PhysicalActivityEntry();
        blockDetail.setNotes(exerciseDone.getNotes());
        blockDetail.setPosition(exerciseDone.getPosition());
        blockDetail.setPhysicalActivityId(exerciseDone.getPhysicalActivityId());
        blockDetail.setPhysicalActivityData(buildExerciseDetail(exerciseDone));
        return blockDetail;
    }

    private static PhysicalActivityData buildExerciseDetail(WorkoutPhysicalActivity exerciseDone) {
        PhysicalActivityData physicalActivityData = new PhysicalActivityData();
        // A null list leaves data or steps unset instead of setting an empty list.
        if (exerciseDone.getProperties() != null) {
            physicalActivityData.setData(convertPropertyList(exerciseDone.getProperties()));
        }
        if (exerciseDone.getSteps() != null) {
            physicalActivityData.setSteps(convertSetList(exerciseDone.getSteps()));
        }
        return physicalActivityData;
    }

    /**
     * Keeps the list order and copies each set's position. Every set's properties pass through
     * convertPropertyList.
     */
    private static List<ActivityStep> convertSetList(List<PropertySet> doneList) {
        List<ActivityStep> result = new ArrayList<>();
        for (PropertySet pSet : doneList) {
            ActivityStep step = new ActivityStep();
            step.setPosition(pSet.getPosition());
            step.setStepData(convertPropertyList(pSet.getProperties()));
            result.add(step);
        }
        return result;
    }

    /**
     * Copies only the property type, unit, additional weight and display value into each
     * MeasurementValue, one for one in order.
     */
    private static List<MeasurementValue> convertPropertyList(List<PhysicalPropertyBuilder> doneList) {
        List<MeasurementValue> result = new ArrayList<>();
        for (PhysicalPropertyBuilder propertyDone : doneList) {
            MeasurementValue doneProperties = new MeasurementValue();
            doneProperties.setPhysicalProperty(propertyDone.getPhysicalProperty());
            doneProperties.setUnitOfMeasure(propertyDone.getUnitOfMeasure());
            doneProperties.setAdditionalWeight(propertyDone.getAdditionalWeight());
            doneProperties.setDisplayValue(propertyDone.getDisplayValue());
            result.add(doneProperties);
        }
        return result;
    }

    /**
     * Changes the given session in place and returns the same object; null in gives null out. For
     * example, an exercise with done properties and null done steps gets its properties replaced
     * and keeps its planned steps.
     */
    public static WorkoutSession2 normalizeWorkoutPlan(WorkoutSession2 workoutSession) {
        if (workoutSession == null) return null;
        List<WorkoutPhysicalActivity> blockList = workoutSession.getExercises();
        for (int i = 0; i < blockList.size(); i++) {
            WorkoutPhysicalActivity exercise = blockList.get(i);
            if (exercise.getDoneProperties() != null)
                exercise.setProperties(exercise.getDoneProperties());
            if (exercise.getDoneSteps() != null)
                exercise.setSteps(exercise.getDoneSteps());
            blockList.set(i, exercise);
        }
        workoutSession.setExercises(blockList);
        return workoutSession;
    }

    /**
     * Uses the first Duration or PositionTime property, cast to int, or 0 when the exercise has
     * neither. This becomes the starting value of the countdown in seconds.
     */
    public static int getExerciseDuration(PhysicalActivityDefinition ex) {
        PhysicalPropertyBuilder pp = findDurationProperty(ex);
        if (pp != null) return (int) pp.getValue().longValue();
        else return 0;
    }

    private static PhysicalPropertyBuilder findDurationProperty(PhysicalActivityDefinition exercise) {
        for (PhysicalPropertyBuilder pp : exercise.getProperties()) {
            // Whichever of the two property types comes first in the list wins.
            if (pp.getPhysicalProperty().equals(PhysicalPropertyTypes.Duration) || pp.getPhysicalProperty().equals(PhysicalPropertyTypes.PositionTime)) {
                return pp;
            }
        }
        return null;
    }

    public static RoutineState.ExType getExerciseType(PhysicalActivityDefinition ex) {
        // Compares the target's string form with the enum names. A Duration or StretchingSet
        // target counts down by time; every other target is treated as STEPS.
        if (PhysicalPropertyTypes.Duration.toString().equals(ex.getTarget().toString()) || PhysicalPropertyTypes.StretchingSet.toString().equals(ex.getTarget().toString())) {
            return RoutineState.ExType.DURATION;
        } else {
            return RoutineState.ExType.STEPS;
        }
    }
}
