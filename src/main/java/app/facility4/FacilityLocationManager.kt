/*
 * Finds the nearest facility from a single location fix. observeNearestFacility stores the
 * filters, creates the result LiveData and repository on first use, and starts a location request
 * with a ten-second timeout. The first location update detaches the location source, and a
 * non-null fix triggers a radius search filtered by chain id. On success, one facility is picked
 * from the results and posted, while empty picks and errors post nothing. onCleared detaches
 * location updates and the search observer, then drops the result.
 */
package app.facility4

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.network.ResourceObserver
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import location.LocationHelper
import location.LocationOptions

class FacilityLocationManager : ViewModel() {

    companion object Factory {

    }

    private var result: MutableLiveData<Facility3>? = null

    private var facilities: LiveData<Resource2<List<Facility3>>>? = null
    private var facilityRepository: FacilityRepository? = null

    private var locationSource: LocationHelper? = null
    private var locationLiveData: LiveData<Location?>? = null

    private var filterChainId = ""
    private var filterFacilities: List<FacilityItem> = ArrayList()

    override fun onCleared() {
        Log.d("FacilityLocationManager", "onCleared")
        detachLocationSource()
        facilities?.removeObserver(facilityObserver)
        facilities = null
        facilityRepository = null
        result = null
    }

    /**
     * Unlike the repository, a new location request starts on every call, even when result already
     * exists.
     */
    fun observeNearestFacility(
        filterChainId: String,
        filterFacility: List<FacilityItem> = ArrayList(),
        context: Context
    ): LiveData<Facility3> {

        this.filterChainId = filterChainId
        filterFacilities = filterFacility

        if (result == null) {
            result = MutableLiveData()

            facilityRepository = FacilityRepository(
                FacilityService(context, AppVersionConfig),
                FacilityStorage(context)
            )
        }

        // start location listener

        locationSource = LocationHelper(context)

        locationLiveData = locationSource!!.createLocationUpdateLiveData(LocationOptions {
            it.timeoutMillis = 10000L
        })

        // observeForever is needed because the manager has no lifecycle owner, and
        // detachLocationSource removes the observer again.
        locationLiveData!!.observeForever(locationObserver)

        return result!!
    }

    /**
     * Copies locationSource into a local first, then removes the observer and stops updates for
     * that LiveData before clearing both fields.
     */
    private fun detachLocationSource() {
        val locationHelper = locationSource
        locationLiveData?.let {
            it.removeObserver(locationObserver)
            locationHelper?.removeUpdates(it)
        }
        locationLiveData = null
        locationSource = null
    }

    // ================================= PRIVATE =============================================== //

    private val locationObserver: Observer<Location?> = Observer { location ->
        Log.d("FacilityLocationManager", "received a new location $location")
        // Detaching first means only one fix is ever used, and a null location ends the request
        // without any search.
        detachLocationSource()
        if (location != null) {
            // The search radius is 5000 when FacilityConstants.useWideSearchRadius is set,
            // otherwise 500.
            val distance: Int = if (FacilityConstants.useWideSearchRadius) 5000 else 500
            val searchResult = facilityRepository?.searchFacilityByLocation(
                latitude = location.latitude,
                longitude = location.longitude,
                radius = distance,
                filterChainId = filterChainId
            )
            facilities = searchResult
            facilities?.observeForever(facilityObserver)
        }
    }

    private val facilityObserver: ResourceObserver<List<Facility3>> = object : ResourceObserver<List<Facility3>>() {

        override fun onSuccess(data: List<Facility3>) {

            // Example: result ids [7, 9] with filter ids [3] give pid 7, so facility 7 is chosen.
            // An empty result list gives pid 3, find returns null, and nothing is posted.
            val facility = if (filterFacilities.isNotEmpty()) {
                val foundIds = data.map { it.id }
                val filterIds = filterFacilities.map { it.getFacilityId() }
                // first id of the found ids followed by the filter ids, looked up in the results
                (foundIds + filterIds).first().let { pid -> data.find { it.id == pid } }
            } else {
                // first of the entire facilities list
                data.firstOrNull()
            }

            facility?.let {
                Log.d("FacilityLocationManager", "found a facility name=${it.name}, id=${it.id}")
                // Only a found facility is posted, and the previous value stays otherwise.
                result?.value = it
            }
        }
    }
}
