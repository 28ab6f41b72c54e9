/*
 * Shows one heart-rate value and lights one of five zone bars in that zone's color. The base class
 * delivers readings for the chosen device, and this view writes the number. It then finds the zone
 * again from hrZones instead of using the zone argument. All five bars go back to defaultColor
 * before the matching one is colored, so only one bar is ever highlighted.
 */
package com.solnotor.lorlalia.ui

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.solnotor.lorlalia.ui.abstrancts.AHRView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.solnotor.sdk.theme.widget.SolnotorView
import hrzones.HrZone
import hrzones.HrZoneFinder
import com.solnotor.lorlalia.kinectivefitnessclub.R

class HRView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                       defStyleAttr: Int = 0) : AHRView(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.viewHr, this)
    }

    private fun updateZoneColors(zone: HrZone?) {
        findViewById<SolnotorView>(R.id.hrZone1).setBackgroundColor(defaultColor)
        findViewById<SolnotorView>(R.id.hrZone2).setBackgroundColor(defaultColor)
        findViewById<SolnotorView>(R.id.hrZone3).setBackgroundColor(defaultColor)
        findViewById<SolnotorView>(R.id.hrZone4).setBackgroundColor(defaultColor)
        findViewById<SolnotorView>(R.id.hrZone5).setBackgroundColor(defaultColor)

        if (zone != null) {
            // The zone's position in the set's iteration order picks the bar: indexes 1 to 4 map
            // to bars 2 to 5, and index 0, -1 or anything above 4 falls to bar 1.
            val selectedZoneId = when (hrZones.indexOf(zone)) {
                1 -> R.id.hrZone2
                2 -> R.id.hrZone3
                3 -> R.id.hrZone4
                4 -> R.id.hrZone5
                else -> R.id.hrZone1
            }
            findViewById<SolnotorView>(selectedZoneId).setBackgroundColor(zone.color)
        }
    }

    override fun onHeartRateUpdate(device: BluetoothDevice, heartRate: Int, zone: HrZone?) {
        findViewById<SolnotorTextView>(R.id.hrValue).text = heartRate.toString()
        updateZoneColors(HrZoneFinder.findZone(hrZones, heartRate))
    }

    /**
     * title is a string resource id, passed as such to setText.
     */
    fun setTitle(title: Int) {
        findViewById<SolnotorTextView>(R.id.hrTitle).setText(title)
    }
}
