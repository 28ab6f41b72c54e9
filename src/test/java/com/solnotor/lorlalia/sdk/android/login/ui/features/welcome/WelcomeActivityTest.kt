package com.solnotor.lorlalia.sdk.android.login.ui.features.welcome

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.auth.AccountHelper
import app.login.ProfileFragment
import app.login.SigninFragment
import app.login.WelcomeFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend

/**
 * Job 7: the splash starts the welcome screen for a result; a member signs in with e-mail and
 * password, confirms the profile the service holds, and the screen ends with RESULT_OK, the session
 * kept as the app's account.
 */
@RunWith(AppTestRunner::class)
class WelcomeActivityTest {

    @get:Rule
    val backend = Backend()

    private fun startWelcome(): WelcomeActivity {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelcomeActivity.startStandard(splash, 666, null)
        val started = shadowOf(splash).nextStartedActivityForResult
        assertEquals(666, started.requestCode)
        return Robolectric.buildActivity(WelcomeActivity::class.java, started.intent).setup().get()
    }

    private inline fun <reified T : Fragment> WelcomeActivity.shown(): T? =
        supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T?

    @Test
    fun aMemberSignsInByEmail() {
        val activity = startWelcome()
        Backend.await("the welcome screen") { activity.shown<WelcomeFragment>() != null }

        activity.shown<WelcomeFragment>()!!.requireView().findViewById<View>(R.id.button_continue_email)!!.performClick()
        Backend.await("the sign-in form") { activity.shown<SigninFragment>() != null }
        val form = activity.shown<SigninFragment>()!!.requireView()
        form.findViewById<EditText>(R.id.edit_login_email)!!.setText("member@example.com")
        form.findViewById<EditText>(R.id.edit_login_password)!!.setText("Secret123")
        val signIn = form.findViewById<View>(R.id.button_continue)!!
        assertTrue(signIn.isEnabled)
        signIn.performClick()

        Backend.await("the profile the service holds") {
            activity.shown<ProfileFragment>()?.requireView()?.findViewById<EditText>(R.id.et_nickname)?.text?.toString() == "alex"
        }
        val account = AccountHelper.getSavedAccount(activity)
        assertEquals("member@example.com", account.name)
        assertEquals("u-1001", AccountHelper.getUserId(activity, account))

        activity.shown<ProfileFragment>()!!.requireView().findViewById<View>(R.id.button_continue)!!.performClick()
        Backend.await("the end of the sign-in") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
