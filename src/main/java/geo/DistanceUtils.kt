package geo

import android.location.Location
import com.solnotor.lorlalia.sdk.android.core.model.Facility2

/**
 * Distances on the earth's surface, in metres (Location.distanceBetween).
 */
object DistanceUtils {

    /** Metres from [location] to the facility; a facility without coordinates is infinitely far. */
    @JvmStatic
    fun distanceBetween(location: Location, facility: Facility2): Float {
        val latitude = facility.latitude ?: return Float.MAX_VALUE
        val longitude = facility.longitude ?: return Float.MAX_VALUE
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, result)
        return result[0]
    }
}
