package hrsensor

import java.util.UUID

/**
 * The Bluetooth SIG UUIDs by which a heart-rate sensor shows itself in an advertisement: the Heart
 * Rate service (0x180D), and its Heart Rate Measurement (0x2A37) and Body Sensor Location
 * (0x2A38) characteristics, which some sensors advertise in place of the service.
 */
object HeartRateUuids {

    private const val BASE = "-0000-1000-8000-00805f9b34fb"

    private val HEART_RATE_SERVICE: UUID = UUID.fromString("0000180d$BASE")
    private val HEART_RATE_MEASUREMENT: UUID = UUID.fromString("00002a37$BASE")
    private val BODY_SENSOR_LOCATION: UUID = UUID.fromString("00002a38$BASE")

    fun primary(): UUID = HEART_RATE_SERVICE

    fun secondary(): UUID = HEART_RATE_MEASUREMENT

    fun tertiary(): UUID = BODY_SENSOR_LOCATION
}
