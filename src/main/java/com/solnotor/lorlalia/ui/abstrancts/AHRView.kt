/*
 * Base for views that show heart rate from one Bluetooth device. While attached to a window it
 * listens to HeartRateDevicesManager and keeps only readings whose device address equals
 * hrAddress. For those it looks up the zone in hrZones and hands both to the subclass's
 * onHeartRateUpdate. hrZones stays empty until fcMax is set.
 */
package com.solnotor.lorlalia.ui.abstrancts

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager
import com.solnotor.sdk.theme.widget.SolnotorFrameLayout
import hrzones.HrZone
import hrzones.HrZoneCalculator
import hrzones.HrZoneFinder
import com.solnotor.lorlalia.kinectivefitnessclub.R
import utils.ColorUtils

abstract class AHRView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : SolnotorFrameLayout(context, attrs, defStyleAttr) {

    var hrAddress: String = ""
    protected var hrZones: Set<HrZone> = emptySet()
    var fcMax: Float = -1f
        set(value) {
            field = value
            // The fractional part of fcMax is dropped before the zones are computed, so 185.9
            // gives the zones for 185.
            hrZones = HrZoneCalculator.computeZones(value.toInt())
        }

    protected var defaultColor: Int = ColorUtils.getColor(context, R.color.hrZoneDefault)

    private val heartRateCallback = object : HeartRateDevicesManager.HeartRateListener() {
        override fun onHeartRate(device: BluetoothDevice, heartRate: Int) {
            if (device.address == hrAddress)
                onHeartRateUpdate(device, heartRate, HrZoneFinder.findZone(hrZones, heartRate))
        }
    }

    abstract fun onHeartRateUpdate(device: BluetoothDevice, heartRate: Int, currentZone: HrZone?)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HeartRateDevicesManager.addListener(heartRateCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener here pairs with the add on attach, so the manager stops calling a
        // view that is off screen.
        HeartRateDevicesManager.removeListener(heartRateCallback)
    }
}
