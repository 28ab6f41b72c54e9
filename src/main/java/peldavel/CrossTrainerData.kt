/*
 * Holds one snapshot of cross-trainer machine values in mutable fields. Numeric fields start at -1
 * or -1.0 and the direction starts at Forward, so a field that is never assigned keeps that value.
 */
package peldavel

import com.solnotor.sdk.fitnessmachineservice.characteristics.CrossTrainerDataCharacteristic.Direction

/**
 * As a data class, equals and copy cover all twenty-two fields.
 */
data class CrossTrainerData(
        var instantaneousSpeed : Double = -1.0,
        var averageSpeed : Double = -1.0,
        var totalDistance : Int = -1,
        var stepRate : Int = -1,
        var averageStepRate : Int = -1,
        var strideCount : Int = -1,
        var strideCount2 : Int = -1,
        var inclination : Double = -1.0,
        var rampAngleSetting : Double = -1.0,
        var elevationGainPositive : Double = -1.0,
        var elevationGainNegative : Double = -1.0,
        var resistanceLevel : Int = -1,
        var instantaneousPower : Int = -1,
        var averagePower : Int = -1,
        var totalEnergy : Int = -1,
        var energyPerHour : Int = -1,
        var energyPerMinute : Int = -1,
        var heartRate : Int = -1,
        var metabolicEquivalent : Double = -1.0,
        var elapsedTime : Int = -1,
        var remainingTime : Int = -1,
        var movementDirection : Direction = Direction.Forward)
