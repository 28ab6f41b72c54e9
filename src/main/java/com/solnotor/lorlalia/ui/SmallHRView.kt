/*
 * Compact heart-rate readout that shows the latest value and tints the icon and the value text
 * with the color of the zone found for it. When no zone matches, nothing is reset, so the colors
 * from an earlier reading stay.
 */
package com.solnotor.lorlalia.ui

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.solnotor.lorlalia.ui.abstrancts.AHRView
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import hrzones.HrZone
import hrzones.HrZoneFinder
import com.solnotor.lorlalia.kinectivefitnessclub.R

class SmallHRView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : AHRView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.viewSmallHr, this)
    }

    private fun updateIconColor(zone: HrZone?) {
        if (zone != null) {
            findViewById<SolnotorImageView>(R.id.smallHrIcon).setColorFilter(zone.color)
            findViewById<SolnotorTextView>(R.id.smallHrValue).setTextColor(zone.color)
        }
    }

    /**
     * The zone argument is ignored; the zone is looked up again from the same hrZones set.
     */
    override fun onHeartRateUpdate(device: BluetoothDevice, heartRate: Int, zone: HrZone?) {
        findViewById<SolnotorTextView>(R.id.smallHrValue).text = heartRate.toString()
        updateIconColor(HrZoneFinder.findZone(hrZones, heartRate))
    }
}
