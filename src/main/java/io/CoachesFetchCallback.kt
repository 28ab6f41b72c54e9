/*
 * Chains a second load onto a first one. Once a list of strings arrives, it asks the repository
 * for the facility tiles built from them. It then feeds those results into the shared
 * MediatorLiveData through CoachesLiveDataCallback.
 */
package io

import androidx.lifecycle.MediatorLiveData
import app.model.FacilityTile
import app.network.Resource2
import app.network.ResourceObserver

class CoachesFetchCallback(
    private val liveData: MediatorLiveData<Resource2<List<FacilityTile>>>,
    private val repository: UserRepository2,
    private val facilityId: String,
    private val forceRefresh: Boolean,
    private val includeDisabled: Boolean
) :
    ResourceObserver<List<String>>() {
    override fun onError(data: List<String>?, message: String) {
        // An error that still carries data is handled as a success, so the strings that did arrive
        // still produce tiles.
        if (data != null) {
            onSuccess(data)
        } else {
            liveData.setValue(Resource2.error(message, null))
        }

    }

    override fun onSuccess(data: List<String>) {
        liveData.addSource(
            repository.loadFacilityTiles(
                facilityId,
                data,
                forceRefresh,
                includeDisabled
            ),
            CoachesLiveDataCallback(liveData)
        )
    }
}
