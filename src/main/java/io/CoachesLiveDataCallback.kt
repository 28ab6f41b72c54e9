/*
 * Copies facility-tile results into the MediatorLiveData as a success, or as an error with no data
 * when none came back.
 */
package io

import androidx.lifecycle.MediatorLiveData
import app.model.FacilityTile
import app.network.Resource2
import app.network.ResourceObserver

class CoachesLiveDataCallback(private val liveData: MediatorLiveData<Resource2<List<FacilityTile>>>) :
    ResourceObserver<List<FacilityTile>>() {
    override fun onError(data: List<FacilityTile>?, message: String) {
        // An error that carries data still publishes that data as a success, and the message is
        // dropped.
        if (data != null) {
            onSuccess(data)
        } else {
            liveData.setValue(Resource2.error(message, null))
        }

    }

    override fun onSuccess(data: List<FacilityTile>) {
        liveData.setValue(Resource2.success(data))
    }
}
