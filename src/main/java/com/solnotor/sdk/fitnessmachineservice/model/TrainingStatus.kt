/*
 * Names the training states a machine can report, with no explicit values, so each entry is told
 * apart only by its name and its declared position.
 */
package com.solnotor.sdk.fitnessmachineservice.model

enum class TrainingStatus {
    Other,
    Idle,
    WarmingUp,
    LowIntensityInterval,
    HighIntensityInterval,
    RecoveryInterval,
    Isometric,
    HearRateControl,
    FitnessTest,
    SpeedOutsideControlRegionLow,
    SpeedOutsideControlRegionHigh,
    CoolDown,
    WattControl,
    ManualModeQuickStart,
    PreWorkout,
    PostWorkout,
}
