/*
 * Describes a compact view of a user's training program as JSON-mappable classes: a wrapper with
 * one required details object, whose scalar fields and five small nested objects are all nullable.
 * Each class carries @JsonClass(generateAdapter = true), so Moshi looks up a dedicated adapter for
 * each class by its name. The nested objects are read through those adapters.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * userTrainingProgramDetails is the only non-null property in these classes, so input without it
 * cannot produce a UserProgramSmallModel.
 */
@JsonClass(generateAdapter = true)
class UserProgramSmallModel(
    @ScreenName(name = "userTrainingProgramDetails")
    val userTrainingProgramDetails: UserTrainingProgramDetails
) {
    /**
     * Date-like values such as assignedOn and lastUpdateDate, and workoutDuration, are kept as
     * plain strings with no parsing or format check. targetWorkouts and workoutSessionsSize are
     * the only numeric properties.
     */
    @JsonClass(generateAdapter = true)
    class UserTrainingProgramDetails(
        @ScreenName(name = "id")
        val id: String?,
        @ScreenName(name = "name")
        val name: String?,
        @ScreenName(name = "userMeasurementSystemType")
        val userMeasurementSystemType: String?,
        @ScreenName(name = "libraryTrainingProgramId")
        val libraryTrainingProgramId: String?,
        @ScreenName(name = "assignedOn")
        val assignedOn: String?,
        @ScreenName(name = "lastUpdateDate")
        val lastUpdateDate: String?,
        @ScreenName(name = "lastUpdateBy")
        val lastUpdateBy: String?,
        @ScreenName(name = "assignedByFacilityId")
        val assignedByFacilityId: String?,
        @ScreenName(name = "description")
        val description: String?,
        @ScreenName(name = "pictureUrl")
        val pictureUrl: String?,
        @ScreenName(name = "planAuthor")
        val planAuthor: String?,
        @ScreenName(name = "editMode")
        val editMode: String?,
        @ScreenName(name = "assignedFrom")
        val assignedFrom: String?,
        @ScreenName(name = "workoutDuration")
        val workoutDuration: String?,
        @ScreenName(name = "targetWorkouts")
        val targetWorkouts: Int?,
        @ScreenName(name = "targetWorkoutPerWeek")
        val targetWorkoutPerWeek: TargetWorkoutPerWeek?,
        @ScreenName(name = "workoutRotationMode")
        val workoutRotationMode: WorkoutRotationMode?,
        @ScreenName(name = "expertiseLevel")
        val expertiseLevel: ExpertiseLevel?,
        @ScreenName(name = "mainGoal")
        val mainGoal: MainGoal?,
        @ScreenName(name = "specificGoal")
        val specificGoal: SpecificGoal?,
        @ScreenName(name = "workoutSessionsSize")
        val workoutSessionsSize: Int?
    ) {
        // Holds the two bounds as independent nullable values; nothing here checks that the
        // minimum does not exceed the maximum.
        @JsonClass(generateAdapter = true)
        class TargetWorkoutPerWeek(
            @ScreenName(name = "minTargetWorkoutPerWeek")
            val minTargetWorkoutPerWeek: Int?,
            @ScreenName(name = "maxTargetWorkoutPerWeek")
            val maxTargetWorkoutPerWeek: Int?
        )

        // WorkoutRotationMode, MainGoal and SpecificGoal each pair a type string with a name, and
        // both values are nullable.
        @JsonClass(generateAdapter = true)
        class WorkoutRotationMode(
            @ScreenName(name = "workoutRotationModeType")
            val workoutRotationModeType: String?,
            @ScreenName(name = "name")
            val name: String?
        )

        // ExpertiseLevel carries only its type string, with no name property.
        @JsonClass(generateAdapter = true)
        class ExpertiseLevel(
            @ScreenName(name = "expertiseLevelType")
            val expertiseLevelType: String?
        )

        @JsonClass(generateAdapter = true)
        class MainGoal(
            @ScreenName(name = "mainGoalType")
            val mainGoalType: String?,
            @ScreenName(name = "name")
            val name: String?
        )

        @JsonClass(generateAdapter = true)
        class SpecificGoal(
            @ScreenName(name = "specificGoalType")
            val specificGoalType: String?,
            @ScreenName(name = "name")
            val name: String?
        )
    }
}
