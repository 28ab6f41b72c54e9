package geo

import android.location.Location

/**
 * The coordinate of a location fix.
 */
fun Location.toCoordinate() = Coordinate(latitude, longitude)
