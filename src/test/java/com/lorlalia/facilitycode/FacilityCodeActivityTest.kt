package com.lorlalia.facilitycode

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import dynamiclinks.DynamicLinksPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.Eventually
import testsupport.SignedInMember

/**
 * Job #19, the facility code: from the flow's first screen to the scanner, then to typing the code;
 * the club the stubs/ server finds under that code is stored for the app to open.
 */
@RunWith(AppTestRunner::class)
class FacilityCodeActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
    }

    /** Opens the flow as the splash and my-clubs screens do and goes to the code input. */
    private fun openCodeInput(): FacilityCodeActivity {
        val intent = Intent(app, FacilityCodeActivity::class.java).putExtra("openScanner", false)
        val activity = Robolectric.buildActivity(FacilityCodeActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.performedActivityId)!!.performClick() // first screen: scan a code
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.eventTypeId)!!.performClick() // scanner: type the code instead
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun submit(activity: FacilityCodeActivity, code: String) {
        activity.findViewById<EditText>(R.id.facilityCodeInput)!!.setText(code)
        activity.findViewById<View>(R.id.facilityCodeSubmit)!!.performClick()
    }

    @Test
    fun typedCodeOfAClubStoresTheClubAndEndsTheFlow() {
        val activity = openCodeInput()
        submit(activity, "kinective-downtown")

        Eventually.waitFor("the club looked up", 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.isFinishing
        }
        assertEquals("f-100", DynamicLinksPreferences.getFacilityId(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun emptyOrUnknownCodeKeepsTheMemberOnTheInput() {
        val activity = openCodeInput()

        submit(activity, "  ")
        assertEquals(activity.getString(R.string.facility_code_input_empty),
            activity.findViewById<EditText>(R.id.facilityCodeInput)!!.error?.toString())

        submit(activity, "no-such-club")
        val notFound = activity.getString(R.string.facility_code_input_not_found)
        Eventually.waitFor("the not-found message", 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(notFound) }
        }
        assertFalse(activity.isFinishing)
        assertNull(DynamicLinksPreferences.getFacilityId(activity))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
