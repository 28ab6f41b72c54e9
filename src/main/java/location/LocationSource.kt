package location

import android.location.Location
import androidx.lifecycle.LiveData

/**
 * Location service
 */
interface LocationSource {

    /**
     * Create a live data to retrieve location updates
     * @param options [LocationOptions]
     * @param tag group location updates by an specific key
     */
    fun createLocationUpdateLiveData(
        options: LocationOptions? = null,
        tag: String? = null
    ): LiveData<Location?>
}
