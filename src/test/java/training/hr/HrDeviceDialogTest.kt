package training.hr

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.training.hr.HrStrap
import com.solnotor.lorlalia.v2.features.training.hr.UserHRDeviceActivity
import com.solnotor.sdk.theme.widget.SolnotorTextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #103, manage my HR device: on the kept strap's screen (UserHRDeviceActivity) the cloud button
 * opens the HrDeviceDialog bottom sheet at full height; its close action dismisses it and leaves the
 * kept strap as it was, on the screen and in the stored profile.
 */
@RunWith(AppTestRunner::class)
class HrDeviceDialogTest {

    @Test
    fun theCloudSheetOpensFromTheStrapScreenAndClosesLeavingTheStrapKept() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val strap = HrStrap(app, "C0:FF:EE:00:00:07", "7C2D0A1B")
        val saved = HRViewModel().saveHRDevice(app, strap.device, "H10", "1.0", "7C2D0A1B")
        saved.observeForever { }
        Backend.await("the strap kept") { saved.value != null }

        val screen = Robolectric.buildActivity(UserHRDeviceActivity::class.java, UserHRDeviceActivity.createIntent(app)).setup().get()
        Backend.await("the profile shown") { screen.findViewById<LinearLayout>(R.id.content)!!.visibility == View.VISIBLE }
        val cloud = screen.findViewById<SolnotorTextView>(R.id.cloud)!!
        assertEquals("a strap the app assigned on the server shows the cloud button", View.VISIBLE, cloud.visibility)

        cloud.performClick()
        Backend.await("the sheet shown") {
            (screen.supportFragmentManager.findFragmentByTag("UserHRDeviceDialog") as? HrDeviceDialog)?.dialog?.isShowing == true
        }
        val sheet = screen.supportFragmentManager.findFragmentByTag("UserHRDeviceDialog") as HrDeviceDialog
        val dialog = sheet.dialog as BottomSheetDialog
        assertEquals("the sheet's container is set to full height on start", ViewGroup.LayoutParams.MATCH_PARENT,
            dialog.findViewById<View>(R.id.design_bottom_sheet)!!.layoutParams.height)
        Backend.await("the peek height taken from the measured sheet") { dialog.behavior.peekHeight == sheet.requireView().measuredHeight }

        sheet.requireView().findViewById<View>(R.id.close)!!.performClick()
        Backend.await("the sheet gone") { screen.supportFragmentManager.findFragmentByTag("UserHRDeviceDialog") == null }
        assertFalse("closing dismisses the sheet's dialog", dialog.isShowing)

        assertFalse("closing the sheet does not close the strap screen", screen.isFinishing)
        assertEquals("7C2D0A1B", screen.findViewById<TextView>(R.id.hrName)!!.text.toString())
        val profile = runBlocking { UserStorage(app).getUserProfile() }!!
        assertTrue("the kept strap stays in the stored profile, not ${profile.hrLastConnectedMAC}", profile.hrLastConnectedMAC == "C0:FF:EE:00:00:07")
    }
}
