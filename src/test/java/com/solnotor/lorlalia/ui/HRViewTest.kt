package com.solnotor.lorlalia.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.training.hr.HrStrap
import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity

/**
 * HR readings and zones shown: an HR view on screen follows the paired strap through the
 * heart-rate devices manager; each reading shows with its zone's bar lit, and other straps are not
 * shown.
 */
@RunWith(AppTestRunner::class)
class HRViewTest {

    @Test
    fun readingsOfThePairedStrapShowWithTheirZone() {
        val app = RuntimeEnvironment.getApplication()
        val host = DialogHostActivity.start()
        val view = HRView(host).apply {
            hrAddress = "C0:FF:EE:00:00:05"
            fcMax = 200f
        }
        host.setContentView(view)
        val strap = HrStrap(app, "C0:FF:EE:00:00:05", "HRM-Pro")
        val other = HrStrap(app, "C0:FF:EE:00:00:06", "Other")

        HeartRateDevicesManager.connect(app, strap.device)
        HeartRateDevicesManager.connect(app, other.device)
        val gatt = strap.acceptConnection("HRM-Pro", "1", "1.0")
        val otherGatt = other.acceptConnection("Other", "2", "1.0")
        strap.beat(gatt, 150)
        other.beat(otherGatt, 99)

        val value = view.findViewById<TextView>(R.id.hrValue)!!
        Backend.await("the reading shown") { value.text.toString() == "150" }
        // 150 of a 200 maximum is the third zone (70-80%)
        assertEquals(Color.parseColor("#FFEB3B"), (view.findViewById<android.view.View>(R.id.hrZone3)!!.background as ColorDrawable).color)
        assertEquals(app.getColor(R.color.hrZoneDefault), (view.findViewById<android.view.View>(R.id.hrZone4)!!.background as ColorDrawable).color)
        HeartRateDevicesManager.disconnect(strap.device.address)
        HeartRateDevicesManager.disconnect(other.device.address)
    }
}
