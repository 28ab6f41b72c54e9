package com.solnotor.lorlalia.v2.features.thirdparties

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiSuccessResponse
import app.user.UserService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Jobs #129-#131, third-party apps: the screen lists the partner accounts, tapping "connect" opens
 * the partner's page signed in through the service's access-code login; the lifestyle source
 * switches between none and a health app.
 */
@RunWith(AppTestRunner::class)
class ThirdPartiesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    @Test
    fun connectingAnAppOpensItsPageSignedInThroughTheService() {
        val screen = Robolectric.buildActivity(ThirdPartiesActivity::class.java,
            Intent(app, ThirdPartiesActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        Backend.await("the accounts listed") { list.childCount > 0 }

        list.getChildAt(0).findViewById<View>(R.id.connect_social)!!.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ThirdPartiesWebViewActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(ThirdPartiesWebViewActivity::class.java, next).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)!!
        Backend.await("the login page loaded") { shadowOf(web).lastLoadedUrl != null }
        val login = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertTrue(login.path!!.endsWith("/LoginByAccessCode"))
        assertFalse(login.getQueryParameter("accessToken").isNullOrEmpty())
        assertTrue(login.getQueryParameter("_retUrl")!!.startsWith(app.getString(R.string.lorlalia_website_address)))
    }

    @Test
    fun onlyTheAccountWhoseAuthorisationIsPendingShowsPending() {
        val saved = UserService(app, AppVersionConfig.DEFAULT)
            .updateUserProperties(mapOf("plr_oauth_token" to "token-1", "fitbit" to "pending"))
        assertTrue(saved is ApiSuccessResponse)
        val screen = Robolectric.buildActivity(ThirdPartiesActivity::class.java,
            Intent(app, ThirdPartiesActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        Backend.await("the accounts listed") { list.childCount > 1 }
        fun label(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.connect_social)!!.text.toString()
        Backend.await("the account statuses") { label(0) == app.getString(R.string.third_parties_pending_account) }

        assertEquals(app.getString(R.string.third_parties_connect_account), label(1))
    }

    @Test
    fun choosingNoLifestyleSourceTurnsTheHealthSyncOff() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("list_preference", "Google Fit").putBoolean("health_sync_enabled", true).apply()
        val screen = Robolectric.buildActivity(ThirdPartiesActivity::class.java,
            Intent(app, ThirdPartiesActivity::class.java)).setup().get()
        assertTrue(screen.findViewById<RadioButton>(R.id.google_fit)!!.isChecked)

        screen.findViewById<RadioButton>(R.id.none)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.findViewById<RadioButton>(R.id.none)!!.isChecked)
        assertFalse(screen.findViewById<RadioButton>(R.id.google_fit)!!.isChecked)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("none", prefs.getString("list_preference", null))
        assertFalse(prefs.getBoolean("health_sync_enabled", true))
    }
}
