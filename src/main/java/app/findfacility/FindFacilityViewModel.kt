/*
 * Extends FacilityViewModel to give the facility list screen its data sources and a selection
 * event stream. Each loader gets a repository from the base class using the given context on every
 * call, and returns that repository's LiveData. selectFacility publishes a (facility, selected)
 * pair, which observers read through getFacilityEvents.
 */
package app.findfacility

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import facility.viewmodel.FacilityViewModel

class FindFacilityViewModel : FacilityViewModel() {
    /**
     * Holds only the latest event, and an observer that attaches later receives that last pair.
     */
    private val facilityEvents = MutableLiveData<Pair<FacilityItem, Boolean>>()

    fun loadFacilitiesByChain(context: Context, chainId: String, types: FacilityTypes): LiveData<Resource2<List<Facility3>>> {
        return getFacilityRepository(context).getFacilitiesByChain(chainId, types)
    }

    /**
     * userOnly is passed to the repository as networkOnly.
     */
    fun getFacilities(context: Context, userOnly: Boolean = false, type: FacilityItem.FacilityType? = null) =
        getUserFacilityRepository(context).getUserFacilities(networkOnly = userOnly, facilityType = type)

    /**
     * Arguments are passed by position: chainId, userOnly, then type.
     */
    fun getFacilitiesByChain(context: Context, chainId: String, userOnly: Boolean = false, type: FacilityItem.FacilityType? = null) =
        getUserFacilityRepository(context).getUserFacilities(chainId, userOnly, type)

    fun showFacilityInfo(activity: FragmentActivity, item: FacilityItem) {
        getFacilityInterface(activity).onClickFacilityInfo(activity, item)
    }

    fun selectFacility(facilityItem: FacilityItem, selected: Boolean) {
        // Setting value directly means this must be called on the main thread.
        facilityEvents.value = Pair(facilityItem, selected)
    }

    fun getFacilityEvents(): LiveData<Pair<FacilityItem, Boolean>> {
        return facilityEvents
    }
}
