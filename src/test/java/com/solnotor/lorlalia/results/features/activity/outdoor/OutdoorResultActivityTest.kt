package com.solnotor.lorlalia.results.features.activity.outdoor

import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.outdoor.charts.OutdoorHeartRateChartFragment
import app.outdoor.charts.OutdoorLapChartFragment
import app.outdoor.charts.OutdoorSpeedChartFragment
import app.share.ShareActivityFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.ui.chart.hr.box.HRInfoBoxView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #68, an outdoor (GPS) result in detail, opened as FeatureNavigation.openOutdoorResult starts
 * it (the class name with the result id): the summary, the laps of a run, the speed chart of a
 * ride, the track on the map and the heart-rate chart come from the server; the share menu hands
 * the result to the share sheet.
 */
@RunWith(AppTestRunner::class)
class OutdoorResultActivityTest {

    private fun open(id: String): OutdoorResultActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "com.solnotor.lorlalia.results.features.activity.outdoor.OutdoorResultActivity")
            .putExtra("id", id)
        return Robolectric.buildActivity(OutdoorResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun aRunShowsItsSummaryLapsTrackAndSharesIt() {
        SignedInMember.signIn(RuntimeEnvironment.getApplication())
        val screen = open("pr-1")

        val properties = screen.findViewById<LinearLayout>(R.id.properties_container)!!
        val spinner = screen.findViewById<Spinner>(R.id.spinner)!!
        Backend.await("the summary and the heart-rate choice") { properties.childCount == 4 && spinner.adapter?.count == 2 }
        assertEquals("Running", screen.supportActionBar!!.title.toString())
        assertEquals(screen.getString(R.string.available_selection_laps), spinner.adapter.getItem(0))
        // the distance row with the name and the unit of its value: 5000 m shown as 5.0 km
        val distance = properties.getChildAt(1)
        assertEquals(listOf("Distance", "5.0", "km"), listOf(R.id.propertyName, R.id.propertyValue, R.id.propertyUnit)
            .map { distance.findViewById<TextView>(it)!!.text.toString() })
        // and the average speed over the track: 5 km in 30 minutes
        assertEquals(listOf("Average speed", "10.0", "km/h"), listOf(R.id.propertyName, R.id.propertyValue, R.id.propertyUnit)
            .map { properties.getChildAt(3).findViewById<TextView>(it)!!.text.toString() })

        // 5 km at a steady 6 min/km: five whole laps.
        val laps = screen.supportFragmentManager.fragments.filterIsInstance<OutdoorLapChartFragment>().single()
        val rows = laps.requireView().findViewById<RecyclerView>(R.id.rv)!!
        Backend.await("the laps") { rows.adapter?.itemCount == 5 }

        val map = screen.findViewById<FrameLayout>(R.id.map_container)!!.getChildAt(0) as MapView
        Backend.await("the track drawn") { map.overlays.isNotEmpty() }
        assertEquals(11, (map.overlays.single() as Polyline).actualPoints.size)

        // The heart-rate choice swaps the laps for the heart-rate chart: a steady 150 bpm run.
        spinner.setSelection(1)
        Backend.await("the heart-rate chart") { screen.supportFragmentManager.fragments.any { it is OutdoorHeartRateChartFragment } }
        val hr = screen.supportFragmentManager.fragments.filterIsInstance<OutdoorHeartRateChartFragment>().single()
        val peak = hr.requireView().findViewById<HRInfoBoxView>(R.id.hrPeakInfoBox)!!
        Backend.await("the peak heart rate") { peak.getChildAt(1).findViewById<LorlaLiaTextView>(R.id.infoTitle)!!.text.contains("150") }

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        screen.supportFragmentManager.executePendingTransactions()
        val sheet = screen.supportFragmentManager.findFragmentByTag("ShareActivityFragment") as ShareActivityFragment
        assertEquals("Running", sheet.requireArguments().getString("EXTRA_ACTIVITY_TITLE"))
        assertEquals(320, sheet.requireArguments().getInt("EXTRA_ACTIVITY_CALORIES"))
        assertEquals(1800.0, sheet.requireArguments().getDouble("EXTRA_ACTIVITY_DURATION"), 0.0)
    }

    @Test
    fun aRideShowsTheSpeedChartWithItsHighestPoint() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        val screen = open("pr-2")

        val spinner = screen.findViewById<Spinner>(R.id.spinner)!!
        Backend.await("the summary") { spinner.adapter?.count == 1 }
        assertEquals(screen.getString(R.string.available_selection_speed), spinner.adapter.getItem(0))
        Backend.await("the speed chart") { screen.supportFragmentManager.fragments.any { it is OutdoorSpeedChartFragment } }
        val speed = screen.supportFragmentManager.fragments.filterIsInstance<OutdoorSpeedChartFragment>().single()
        val altitude = speed.requireView().findViewById<LorlaLiaTextView>(R.id.altitudeText)!!
        Backend.await("the highest point") { altitude.text.startsWith("250 ") }
        // 5 km in the track's 10 minutes
        assertEquals("30.0 km/h", speed.requireView().findViewById<LorlaLiaTextView>(R.id.avgSpeedText)!!.text.toString())
    }

    @Test
    fun aRideShowsItsHighestPointInFeetForAnImperialMember() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        Backend.held("members").map { it.asJsonObject }.first { it.get("email").asString == "sam@example.com" }
            .addProperty("measurementSystem", "UsStandard")
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        val screen = open("pr-2")

        Backend.await("the speed chart") { screen.supportFragmentManager.fragments.any { it is OutdoorSpeedChartFragment } }
        val speed = screen.supportFragmentManager.fragments.filterIsInstance<OutdoorSpeedChartFragment>().single()
        val altitude = speed.requireView().findViewById<LorlaLiaTextView>(R.id.altitudeText)!!
        // 250 m is 820.2 ft
        Backend.await("the highest point") { altitude.text.toString() == "820 " + screen.getString(R.string.um_Feet) }
    }

    @Test
    fun aResultTheServerRefusesShowsTheErrorAndSharesNothing() {
        SignedInMember.signIn(RuntimeEnvironment.getApplication())
        val screen = open("pr-404")

        Backend.await("the error") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.common_error) }
        ShadowToast.reset()
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        assertEquals(screen.getString(R.string.common_error), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ShareActivityFragment") == null)
    }
}
