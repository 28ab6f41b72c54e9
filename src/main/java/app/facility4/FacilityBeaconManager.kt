/*
 * Resolves the current facility from a nearby beacon. observeFacility creates the result LiveData,
 * a repository and a beacon listener, then arms a ten-second reset. The first beacon cancels the
 * timer, detaches from the listener and looks up the beacon's major value in the repository. A
 * successful lookup is posted only if it passes the chain and virtual-url checks, and null is
 * posted otherwise. The timeout and onCleared both tear everything down through reset, after which
 * the returned LiveData gets no more values.
 */
package app.facility4

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.network.ResourceObserver
import app.network.Resource2
import com.solnotor.sdk.btlescanner.BeaconInfo
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig

class FacilityBeaconManager : ViewModel() {

    private var result: MutableLiveData<com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails>? = null

    private var facilities: LiveData<Resource2<FacilityDetails>>? = null
    private var facilityRepository: FacilityRepository? = null

    private var beaconListener: FacilityBeaconListener? = null

    private var chainId = ""

    override fun onCleared() {
        Log.d("FacilityBeaconManager", "onCleared")
        reset()
    }

    fun observeFacility(
        chainId: String,
        context: Context
    ): LiveData<com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails> {

        // The chain id is replaced on every call, so facilityObserver checks against the most
        // recent caller's value.
        this.chainId = chainId

        // Setup runs only until reset clears result, so later calls reuse the same LiveData and
        // listener.
        if (result == null) {

            result = MutableLiveData()

            facilityRepository = FacilityRepository(
                FacilityService(context, AppVersionConfig),
                FacilityStorage(context)
            )

            // start beacon listener

            beaconListener = FacilityBeaconListener(context)
            beaconListener?.observeForever(beaconObserver)
        }

        // Every call schedules another reset after 10000 ms, and the removeCallbacks in
        // beaconObserver cancels all pending ones at once.
        handler.postDelayed(timeoutRunnable, 10000)

        return result!!
    }

    private fun removeBeaconObserver() {
        beaconListener?.removeObserver(beaconObserver)
    }

    private fun reset() {

        removeBeaconObserver()

        beaconListener = null

        facilities?.removeObserver(facilityObserver)
        facilities = null
        facilityRepository = null

        result = null
    }

    // ================================= PRIVATE =============================================== //

    private val beaconObserver: Observer<BeaconInfo> = Observer { beacon ->
        // timer stops
        handler.removeCallbacks(timeoutRunnable)

        // stop beacon listener
        removeBeaconObserver()

        // fetch by beacon
        val found = facilityRepository?.findFacilityByBeacon(beacon.major)
        // observeForever keeps the lookup observed without a lifecycle owner, and reset removes
        // the observer.
        found?.observeForever(facilityObserver)
        this.facilities = found
    }

    private val facilityObserver: ResourceObserver<FacilityDetails> = object : ResourceObserver<FacilityDetails>() {

        override fun onSuccess(data: FacilityDetails) {

            var result: FacilityDetails? = data

            // Example: with chainId "c1", a facility with facilityId "f2" and chainFacilityId "c1"
            // passes, while one where both ids differ becomes null. A blank chainId skips the
            // check.
            if (chainId.isNotBlank() && chainId != data.facilityId && chainId != data.chainFacilityId) {
                result = null
            }

            if ("virtual" == data.url) {
                result = null
            }

            // A rejected facility still posts null, so observers learn that this beacon produced
            // no usable facility.
            this@FacilityBeaconManager.result?.value = result
        }

        // errors are ignored
        override fun onError(data: FacilityDetails?, message: String) {
        }
    }

    private var handler = Handler(Looper.getMainLooper())

    private var timeoutRunnable = Runnable {
        // stop and discard scanners
        reset()
    }
}
