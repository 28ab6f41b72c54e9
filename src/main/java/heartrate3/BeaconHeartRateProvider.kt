/*
 * Filters scanned BLE beacons and passes on only those that advertise a heart-rate service.
 * processBeacon compares each advertised service UUID with three UUIDs from HeartRateUuids. On a
 * match, it hands the whole beacon to the callback. setCallback must come first, or matches are
 * silently dropped. start and stop do nothing.
 */
package heartrate3

import android.os.ParcelUuid
import android.util.Log
import app.ble.BeaconInfo
import beacons.BeaconProvider
import hrsensor.HeartRateUuids

open class BeaconHeartRateProvider(
    private val logEnabled: Boolean
) : BeaconProvider<BeaconInfo> {

    private var callback: BeaconProvider.Callback<BeaconInfo>? = null

    override fun setCallback(callback: BeaconProvider.Callback<BeaconInfo>) {
        this.callback = callback
    }

    override fun start() {}

    override fun processBeacon(beacon: BeaconInfo) {
        if (logEnabled) Log.d("HRateDevicesProvider", "elaborateBeacon $beacon")
        val serviceUuids = beacon.serviceUuids
        // A beacon that advertises no service UUIDs is ignored.
        if (serviceUuids != null) {
            val hrBeacons = mutableListOf<ParcelUuid>()
            for (uuid in serviceUuids) {
                val isHrDevice = uuid.uuid == HeartRateUuids.primary() ||
                        uuid.uuid == HeartRateUuids.secondary() ||
                        uuid.uuid == HeartRateUuids.tertiary()
                if (isHrDevice) hrBeacons.add(uuid)
            }
            // The callback fires once per beacon, however many of its UUIDs matched.
            if (hrBeacons.isNotEmpty()) {
                callback?.onBeaconFound(beacon)
            }
        }
    }

    override fun stop() {}

    companion object

}
