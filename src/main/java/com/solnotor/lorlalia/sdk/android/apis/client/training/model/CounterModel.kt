/*
 * Declares the counter data shapes: a Logbook entry, a Summary of totals and averages, and two
 * enums for the entry type and the Movergy level. Logbook and Summary are nested data classes
 * marked for Moshi adapter creation, so their JSON handling comes from adapters rather than from
 * code in this file. Every property except Logbook.id is nullable, so a value that is absent stays
 * null rather than becoming zero. Most ScreenName tags repeat the property name.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 *  Represents the model for counters
 */
sealed class CounterModel {
    /**
     * id is the only non-null property, so a Logbook cannot be built without it; all other fields
     * may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Logbook(
        @ScreenName(name = "id")
        val id: String,
        @ScreenName(name = "type")
        val type: LogbookType?,
        @ScreenName(name = "partitionDate")
        val partitionDate: Long?,
        @ScreenName(name = "duration")
        val duration: Int?,
        @ScreenName(name = "calories")
        val calories: Int?,
        @ScreenName(name = "runningDistance")
        val runningDistance: Int?,
        @ScreenName(name = "cyclingDistance")
        val cyclingDistance: Int?,
        @ScreenName(name = "rowingDistance")
        val rowingDistance: Int?,
        @ScreenName(name = "otherDistance")
        val otherDistance: Int?,
        @ScreenName(name = "move")
        val move: Int?,
        @ScreenName(name = "movesTarget")
        val movesTarget: Int?,
        @ScreenName(name = "movergy")
        val movergy: Int?,
        @ScreenName(name = "movergyLevel")
        val movergyLevel: MovergyLevel?,
    )

    /**
     * Logbook entry type
     */
    enum class LogbookType {
        @ScreenName(name = "Lifestyle")
        Lifestyle,

        @ScreenName(name = "Counters")
        Counters,

        @ScreenName(name = "ManualTraining")
        ManualTraining,

        @ScreenName(name = "Exercise")
        Exercise,

        @ScreenName(name = "LibraryWorkout")
        LibraryWorkout,

        @ScreenName(name = "CoachWorkout")
        CoachWorkout,

        @ScreenName(name = "GenericWorkout")
        GenericWorkout,
    }

    /**
     * The Movergy level
     */
    enum class MovergyLevel {
        /**
         * Ordinals run in declaration order, from 0 for Sporty to 3 for Low.
         */
        @ScreenName(name = "Sporty")
        Sporty,

        @ScreenName(name = "VeryActive")
        VeryActive,

        @ScreenName(name = "Active")
        Active,

        @ScreenName(name = "Low")
        Low,
    }

    /**
     * The distance totals here are Double, while Logbook's distances are Int, so these fields can
     * hold fractional values. The otherDistance property is tagged totalOtherDistance, unlike its
     * Kotlin name.
     */
    @JsonClass(generateAdapter = true)
    data class Summary(
        @ScreenName(name = "workoutCount")
        val workoutCount: Int?,
        @ScreenName(name = "daysInterval")
        val daysInterval: Int?,
        @ScreenName(name = "daysActive")
        val daysActive: Int?,
        @ScreenName(name = "totalDistanceRun")
        val totalDistanceRun: Double?,
        @ScreenName(name = "totalDistanceCycle")
        val totalDistanceCycle: Double?,
        @ScreenName(name = "totalDistanceRower")
        val totalDistanceRower: Double?,
        @ScreenName(name = "totalDuration")
        val totalDuration: Int?,
        @ScreenName(name = "totalCalories")
        val totalCalories: Int?,
        @ScreenName(name = "totalOtherDistance")
        val otherDistance: Int?,
        @ScreenName(name = "totalMove")
        val totalMove: Int?,
        @ScreenName(name = "avgMove")
        val avgMove: Int?,
    )
}
