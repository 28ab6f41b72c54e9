package app.base

import android.os.Looper
import com.solnotor.lorlalia.dialogs.MwAlertDialog
import com.solnotor.lorlalia.facility.FacilityPrivacyPolicyActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.auth.logout.LogoutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Eventually

/** A screen on BaseActivity checks the saved account on resume: with none, its dialog leads to LogoutActivity. */
@RunWith(AppTestRunner::class)
class BaseActivityTest {

    @Test
    fun aScreenWithoutAnAccountSendsToLogout() {
        val screen = Robolectric.buildActivity(FacilityPrivacyPolicyActivity::class.java).setup().get()
        var dialog: MwAlertDialog? = null
        Eventually.waitFor("the invalid-login dialog", 5000) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = screen.supportFragmentManager.findFragmentByTag("MwAlertDialog") as MwAlertDialog?
            dialog != null
        }

        dialog!!.dialog!!.findViewById<android.view.View>(R.id.main_action)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, next.component!!.className)
    }
}
