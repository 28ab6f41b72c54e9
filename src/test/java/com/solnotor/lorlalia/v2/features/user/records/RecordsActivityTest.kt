package com.solnotor.lorlalia.v2.features.user.records

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRecordRequest
import app.dialogs.ListDialogFragment
import app.request.RequestFactory
import bottompicker.PickerDialog
import com.solnotor.lorlalia.v2.features.user.activity.add.AddActivityActivity
import com.solnotor.lorlalia.v2.features.user.activity.add.AddActivityView
import com.solnotor.lorlalia.v2.features.user.profile.NewProfileActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import records.RecordsFragment
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #73, personal records (More "records", the personal-record push): one tab per record
 * category that holds a record of the member, each listing that category's best records, worked
 * out by the server from the member's results (seed: one run of 5 km, 30 min, 320 kcal).
 */
@RunWith(AppTestRunner::class)
class RecordsActivityTest {

    @get:Rule
    val backend = Backend()

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
    }

    @Test
    fun theRecordsAreShownByCategory() {
        val screen = Robolectric.buildActivity(RecordsActivity::class.java, RecordsActivity.newIntent(app)).setup().get()
        val tabs = screen.requireViewById<TabLayout>(R.id.tabs)
        Backend.await("the record categories") { tabs.tabCount == 2 && shownValues(screen).isNotEmpty() }

        // Strength has no record of the member: it gets no tab.
        assertEquals(listOf("Cardio", "Energy"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(setOf("5.00 km", "30 min"), shownValues(screen).toSet())

        // The other tab lists only its own category's records.
        screen.requireViewById<ViewPager>(R.id.recordsPager).currentItem = 1
        Backend.await("the energy records") { shownValues(screen) == listOf("320 kcal") }
    }

    /**
     * Job #72 read back: a 75-minute, 32.5 km ride entered by hand (the duration picked on the wheels,
     * the distance typed) shows among the records as entered, with the energy of the ride's METs
     * (7.5) for the member's 72.5 kg: 7.5 x 72.5 x 1.25 h = 680 kcal.
     */
    @Test
    fun aRideEnteredByHandReadsBackAsEntered() {
        FacilityConstants.facilityId = "f-100"
        val add = Robolectric.buildActivity(AddActivityActivity::class.java, AddActivityActivity.createIntent(app, "ta-bike")).setup().get()
        val duration = add.requireViewById<AddActivityView>(R.id.activityDuration)
        Backend.await("the ride's details") { duration.value == "00:30:00" }
        duration.performClick()
        val wheels = ShadowDialog.getLatestDialog() as PickerDialog
        fun turn(section: Int, to: String) {
            val wheel = wheels.sections!![section].numberPicker!!
            val from = wheel.value
            wheel.value = wheel.displayedValues.indexOf(to)
            shadowOf(wheel).onValueChangeListener.onValueChange(wheel, from, wheel.value)
        }
        turn(0, "1")
        turn(2, "15")
        wheels.requireViewById<View>(R.id.confirm).performClick()
        val distance = add.requireViewById<AddActivityView>(R.id.activityPhysicalProperties).requireViewById<EditText>(R.id.valueInput)
        distance.requestFocus()
        distance.setText("32.5")
        distance.clearFocus()
        add.requireViewById<View>(R.id.saveButton).performClick()
        Backend.await("the saved ride") { add.isFinishing }

        val screen = Robolectric.buildActivity(RecordsActivity::class.java, RecordsActivity.newIntent(app)).setup().get()
        // the best record of each kind: the ride's, over the seed's 5 km, 30 min, 320 kcal run
        Backend.await("the ride's records") { shownValues(screen).toSet() == setOf("32.50 km", "75 min") }
        screen.requireViewById<ViewPager>(R.id.recordsPager).currentItem = 1
        Backend.await("the ride's energy") { shownValues(screen) == listOf("680 kcal") }
    }

    /** A member who picks US units on the profile screen reads the seed run's 5 km as miles. */
    @Test
    fun aMemberOnUsUnitsReadsTheDistanceInMiles() {
        val profile = Robolectric.buildActivity(NewProfileActivity::class.java, NewProfileActivity.createIntent(app)).setup().get()
        val language = profile.requireViewById<EditText>(R.id.languageInput)
        val timeZone = profile.requireViewById<EditText>(R.id.timeZoneInput)
        Backend.await("the profile") { language.text.isNotBlank() && timeZone.text.isNotBlank() }
        val menu = profile.requireViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.edit_profile, 0)
        profile.requireViewById<View>(R.id.measurementInput).performClick()
        ShadowLooper.idleMainLooper()
        val units = (profile.supportFragmentManager.findFragmentByTag("dialog_unit") as ListDialogFragment).dialog as AlertDialog
        units.requireViewById<ListView>(R.id.listView).performItemClick(null, 1, 1)
        menu.performIdentifierAction(R.id.save_profile, 0)
        Backend.await("the profile saved") { shadowOf(profile).resultCode == Activity.RESULT_OK }

        val screen = Robolectric.buildActivity(RecordsActivity::class.java, RecordsActivity.newIntent(app)).setup().get()
        Backend.await("the records in miles") { shownValues(screen).toSet() == setOf("3.11 mi", "30 min") }
    }

    /** A member with no measurement system (the seed's jordan) is on US units, as the app reads him: his 5 km run reads as miles. */
    @Test
    fun aMemberWithNoSystemReadsTheDistanceInMiles() {
        val jordan = SignedInMember.signIn(app, "jordan@example.com", "Secret789")
        RequestFactory.getInstance(app).createUserRequest("u-1003", jordan).savePerformedPhysicalActivity(PerformedActivityRecordRequest()
            .setPhysicalActivityId("ta-run").setSummaryData(PhysicalActivityData().setData(listOf(
                MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.HDistance).setValue(5000.0),
                MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.Calories).setValue(300.0)))))

        val screen = Robolectric.buildActivity(RecordsActivity::class.java, RecordsActivity.newIntent(app)).setup().get()
        Backend.await("the records in miles") { shownValues(screen) == listOf("3.11 mi") }
    }

    /** The record values the page on screen lists. */
    private fun shownValues(screen: RecordsActivity): List<String> {
        // Only the page on screen is resumed (the pager adapter's behaviour flag).
        val page = screen.supportFragmentManager.fragments.filterIsInstance<RecordsFragment>().firstOrNull { it.isResumed } ?: return emptyList()
        val rows = page.view?.findViewById<RecyclerView>(R.id.records) ?: return emptyList()
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        return (0 until (rows.adapter?.itemCount ?: 0)).mapNotNull {
            rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.recordValue)?.text?.toString()
        }
    }
}
