package geo

import android.location.Location

/**
 * A point on the earth's surface: latitude and longitude in degrees.
 */
data class Coordinate(val latitude: Double, val longitude: Double)

fun Location.toCoordinate() = Coordinate(latitude, longitude)

object CoordinateFactory {
    fun create(latitude: Double, longitude: Double): Coordinate = Coordinate(latitude, longitude)
}

object CoordinateMapper {
    /**
     * A Location at the coordinate, for the distance helpers that work on Location.
     */
    fun toLocation(coordinate: Coordinate): Location = Location("").apply {
        latitude = coordinate.latitude
        longitude = coordinate.longitude
    }
}
