package app.sensor

/** The five feature flags of a running speed and cadence sensor, in their bit order. */
data class RunningSpeedCadenceFeature(
    val instantaneousStrideLengthSupported: Boolean,
    val totalDistanceSupported: Boolean,
    val walkingOrRunningSupported: Boolean,
    val calibrationSupported: Boolean,
    val multipleLocationsSupported: Boolean
)
