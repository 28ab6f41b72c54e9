package com.solnotor.lorlalia.v2.features.user.activity

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import bottompicker.PickerDialog
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.features.user.activity.add.AddActivityActivity
import com.solnotor.lorlalia.v2.features.user.activity.add.AddActivityView
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #72, a result added by hand: the activity list shows the club's sports and classes from the
 * service; a tap opens the add screen with what the activity records (a duration, and a distance
 * for a sport), offered at the service's first values; saving records the result and both
 * screens close with it.
 */
@RunWith(AppTestRunner::class)
class ActivitiesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun memberOfClub() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun row(list: RecyclerView, name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<LorlaLiaTextView>(R.id.textActivityName)?.text?.toString() == name }

    @Test
    fun aRunIsRecordedByHand() {
        val listController = Robolectric.buildActivity(ActivitiesActivity::class.java, ActivitiesActivity.createIntent(app)).setup()
        val screen = listController.get()
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        Backend.await("the club's activities") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            row(list, "Running") != null
        }
        assertNotNull("the club's class is listed with the sports", row(list, "Yoga class"))
        row(list, "Running")!!.performClick()

        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals("the add screen is started for a result", 30, started.requestCode)
        // the member's finger puts the screen in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val addController = Robolectric.buildActivity(AddActivityActivity::class.java, started.intent).setup()
        val add = addController.get()
        val duration = add.requireViewById<AddActivityView>(R.id.activityDuration)
        Backend.await("the activity's details") { duration.value == "00:30:00" }
        assertEquals("a sport records a distance", View.VISIBLE, add.requireViewById<View>(R.id.activityPhysicalProperties).visibility)
        // a 25-minute run, picked on the duration's wheels
        duration.performClick()
        val wheels = ShadowDialog.getLatestDialog() as PickerDialog
        val minutes = wheels.sections!![2].numberPicker!!
        val from = minutes.value
        minutes.value = minutes.displayedValues.indexOf("25")
        shadowOf(minutes).onValueChangeListener.onValueChange(minutes, from, minutes.value)
        wheels.requireViewById<View>(R.id.confirm).performClick()
        // 9.5 km, typed after a tap on the distance and closed with the keyboard's Done
        val distance = add.requireViewById<AddActivityView>(R.id.activityPhysicalProperties).requireViewById<EditText>(R.id.valueInput)
        assertTrue("the screen is in touch mode", distance.isInTouchMode)
        distance.performClick()
        distance.setText("9.5")
        distance.onEditorAction(EditorInfo.IME_ACTION_DONE)

        add.requireViewById<View>(R.id.saveButton).performClick()
        Backend.await("the saved result") { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val result = shadowOf(add).resultIntent
        assertEquals("Running", result.getStringExtra("EXTRA_ACTIVITY_TITLE"))
        // the share card's duration, in seconds as the server keeps it
        assertEquals(1500.0, result.getDoubleExtra("EXTRA_ACTIVITY_DURATION", 0.0), 0.0)
        val run = JsonParser.parseString(StubServer.get().dump("results")).asJsonArray.map { it.asJsonObject }
            .first { it.get("id").asString == result.getStringExtra("EXTRA_ACTIVITY_ID") }
        assertEquals("ta-run", run.get("physicalActivityId").asString)
        val metres = run.getAsJsonArray("properties").map { it.asJsonObject }.first { it.get("physicalProperty").asString == "HDistance" }
        assertEquals("the typed distance, in metres", 9500.0, metres.get("value").asDouble, 0.001)

        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertTrue("the list closes once the result is added", screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        addController.pause().stop().destroy()
        listController.pause().stop().destroy()
    }

    @Test
    fun aDurationWithSecondsIsShownAsPicked() {
        val addController = Robolectric.buildActivity(AddActivityActivity::class.java,
            AddActivityActivity.createIntent(app, "ta-run")).setup()
        val duration = addController.get().requireViewById<AddActivityView>(R.id.activityDuration)
        Backend.await("the activity's details") { duration.value == "00:30:00" }
        duration.performClick()
        val wheels = ShadowDialog.getLatestDialog() as PickerDialog
        for ((section, value) in listOf(2 to "25", 4 to "1")) {
            val wheel = wheels.sections!![section].numberPicker!!
            val from = wheel.value
            wheel.value = wheel.displayedValues.indexOf(value)
            shadowOf(wheel).onValueChangeListener.onValueChange(wheel, from, wheel.value)
        }
        wheels.requireViewById<View>(R.id.confirm).performClick()
        assertEquals("00:25:01", duration.value)
        addController.pause().stop().destroy()
    }

    /** Job #5: the launcher's "add result" quick action opens this list, which counts the quick action; a plain open doesn't. */
    @Test
    fun theQuickActionOpenIsCounted() {
        fun quickActionEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("event quickAction") }
        Robolectric.buildActivity(ActivitiesActivity::class.java, ActivitiesActivity.createIntent(app)).setup()
        assertEquals("a plain open of the list is no quick action", 0, quickActionEvents())

        val screen = Robolectric.buildActivity(ActivitiesActivity::class.java, ActivitiesActivity.createQuickActionIntent(app)).setup().get()
        assertEquals(app.getString(R.string.record_activity_title), screen.supportActionBar!!.title)
        assertEquals("the quick-action open is counted once", 1, quickActionEvents())
    }

    @Test
    fun anActivityTheServiceDoesNotKnowIsToldAndSavesNothing() {
        val addController = Robolectric.buildActivity(AddActivityActivity::class.java,
            AddActivityActivity.createIntent(app, "ta-unknown")).setup()
        val add = addController.get()
        Backend.await("the refusal") { ShadowToast.getLatestToast() != null }
        // the refused answer carries no data, and the add screen tells it with the generic error
        assertEquals("the refusal is told", app.getString(R.string.common_error), ShadowToast.getTextOfLatestToast())
        add.requireViewById<View>(R.id.saveButton).performClick()
        assertFalse("the add screen stays open", add.isFinishing)
        assertFalse("nothing is saved", StubServer.get().dump("results").contains("\"ta-unknown\""))
        addController.pause().stop().destroy()
    }
}
