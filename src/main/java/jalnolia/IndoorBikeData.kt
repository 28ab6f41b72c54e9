/*
 * Holds one set of indoor bike readings as mutable fields. Most fields start at -1 or -1.0, while
 * average speed and both cadence fields start at 0.0, so any value never written keeps its
 * default.
 */
package jalnolia

data class IndoorBikeData(
        var instantaneousSpeed: Double = -1.0,
        var averageSpeed: Double = 0.0,
        var instantaneousCadence: Double = 0.0,
        var averageCadence: Double = 0.0,
        var totalDistance: Int = -1,
        var resistanceLevel: Int = -1,
        var instantaneousPower: Int = -1,
        var averagePower: Int = -1,
        var elapsedTime: Int = -1,
        var remainingTime: Int = -1,
        var metabolicEquivalent: Double = -1.0,
        var heartRate: Int = -1,
        var totalEnergy: Int = -1,
        var energyPerHour: Int = -1,
        var energyPerMinute: Int = -1
)
