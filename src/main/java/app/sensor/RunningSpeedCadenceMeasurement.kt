package app.sensor

/** The last running speed and cadence values a sensor sent. */
data class RunningSpeedCadenceMeasurement(
    var instantaneousSpeed: Double = 0.0,
    var instantaneousCadence: Double = 0.0,
    var instantaneousStrideLength: Double = 0.0,
    var totalDistance: Double = 0.0,
    var walkingOrRunning: Boolean = false
)
