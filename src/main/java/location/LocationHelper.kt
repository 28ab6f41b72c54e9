/*
 * Wraps the fused location provider so that each request for updates becomes a LiveData of
 * Location values. createLocationUpdateLiveData registers a LocationCallback with the provider and
 * records it in listeners, together with the LiveData handed back and an optional tag. The remove
 * methods look bundles up there to unregister their callbacks. When a timeout is given, a delayed
 * null is merged in so observers can tell that no fix arrived in time.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.livedata.merge
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class LocationHelper(
    context: Context
) : LocationSource {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Holds one bundle per live request; the stored LiveData is the one returned to the caller,
     * which is how removeUpdates finds it.
     */
    private val listeners = arrayListOf<ListenerBundle>()

    private data class ListenerBundle(
        val liveData: LiveData<*>,
        val callback: LocationCallback,
        val tag: String?
    )

    /**
     * Interval and fastest interval get the same value, so updates are asked for at that rate and
     * no faster; null options or unset fields keep the LocationRequest defaults.
     */
    private fun createLocationRequest(options: LocationOptions?): LocationRequest {
        return LocationRequest().apply {
            options?.intervalMillis?.let {
                interval = it
                fastestInterval = it
            }
            options?.maxWaitMillis?.let { maxWaitTime = it }
            options?.smallestDisplacement?.let { smallestDisplacement = it }
        }
    }

    /**
     * Emits null once the given time has elapsed
     */
    private fun createLocationInvalidLiveData(millis: Long): LiveData<Location?> {
        return liveData<Location?>(Dispatchers.IO) {
            delay(millis)
            emit(null)
        }
    }

    private class LiveLocationCallback(
        private val liveData: MutableLiveData<Location?>,
    ) : LocationCallback() {

        override fun onLocationResult(result: LocationResult?) {
            // A null result sets null, the same value the timeout emits.
            liveData.value = result?.lastLocation
        }
    }

    private class MergeObserver(
        private val mediator: MediatorLiveData<Location?>,
        private val liveData: MutableLiveData<Location?>
    ) : Observer<Location?> {

        override fun onChanged(value: Location?) {
            // A location always passes, but null passes only while the raw LiveData holds no
            // location yet. For example, with a 5000 ms timeout and a fix at 2000 ms, the null at
            // 5000 ms is dropped because liveData already holds the fix; with no fix by 5000 ms,
            // observers receive null.
            if (value != null || liveData.value == null) {
                mediator.value = value
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun createLocationUpdateLiveData(
        options: LocationOptions?,
        tag: String?
    ): LiveData<Location?> {
        val liveData = MutableLiveData<Location?>()
        val callback = LiveLocationCallback(liveData)
        val bundle = ListenerBundle(liveData, callback, tag)
        this.listeners.add(bundle)
        this.fusedLocationClient.requestLocationUpdates(
            createLocationRequest(options),
            callback,
            null
        )
        val timeoutMillis = options?.timeoutMillis
        if (timeoutMillis != null) {
            val mergedLiveData = merge(liveData, createLocationInvalidLiveData(timeoutMillis))
            val mediatorLiveData = MediatorLiveData<Location?>()
            mediatorLiveData.addSource(mergedLiveData, MergeObserver(mediatorLiveData, liveData))
            // Swaps the stored bundle to hold the mediator, since that is what the caller keeps
            // and later passes to removeUpdates; the callback stays the same, and the timeout does
            // not stop provider updates.
            if (this.listeners.remove(bundle)) {
                this.listeners.add(bundle.copy(liveData = mediatorLiveData))
            }
            return mediatorLiveData
        }
        return liveData
    }

    /**
     * Remove all location update observers
     */
    fun removeAllUpdates() {
        synchronized(this) {
            for (i in listeners) {
                this.fusedLocationClient.removeLocationUpdates(i.callback)
            }
            this.listeners.clear()
        }
    }

    /**
     * Remove location update observer related to a live data
     */
    fun removeUpdates(liveData: LiveData<Location?>) {
        this.listeners.firstOrNull {
            it.liveData == liveData
        }?.let {
            this.fusedLocationClient.removeLocationUpdates(it.callback)
            this.listeners.remove(it)
        }
    }

    /**
     * Remove location update observer related to the given grouping key
     */
    fun removeUpdatesByTag(tag: String?) {
        // Only the first bundle with this tag is removed; a null tag matches requests made without
        // a tag.
        this.listeners.firstOrNull {
            it.tag == tag
        }?.let {
            this.fusedLocationClient.removeLocationUpdates(it.callback)
            this.listeners.remove(it)
        }
    }
}
