package com.solnotor.lorlalia.v2.features.splash

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import testsupport.AppTestRunner
import testsupport.Backend

/**
 * Jobs #2 and #3 on the start path: the splash screen blocks a rooted device, and offers (or
 * forces) an update when the remote config names a version above 10.
 */
@RunWith(AppTestRunner::class)
class SplashRoutesTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private val tags: String? = Build.TAGS

    @After
    fun restore() {
        ShadowBuild.setTags(tags)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun aRootedDeviceIsSentToTheRootScreen() {
        ShadowBuild.setTags("test-keys")

        launchAndAwait(RootActivity::class.java, "a build signed with test keys to count as rooted and be blocked")
    }

    @Test
    fun aRemoteVersionAbove10OpensTheUpdateScreenWithItsPackageAndType() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("android_" + app.packageName.replace(".", "") to
            "{\"version\":11,\"packageName\":\"com.example.newer\",\"updateType\":1}"))

        val next = launchAndAwait(NewVersionActivity::class.java, "remote config version 11 to open the update screen")
        assertEquals("com.example.newer", next.getStringExtra("packageName"))
        assertEquals(1, next.getIntExtra("updateType", -1))
    }

    @Test
    fun okClosesAnOptionalUpdateButSendsAForcedOneToTheStore() {
        val optional = Robolectric.buildActivity(NewVersionActivity::class.java,
            NewVersionActivity.createIntent(app, "com.example.newer", 0)).setup().get()
        optional.requireViewById<View>(R.id.newVersionButton).performClick()
        assertTrue("OK on an optional update (type 0) only closes the screen", optional.isFinishing)
        assertNull("an optional update opens no store page", shadowOf(app).nextStartedActivity)

        val forced = Robolectric.buildActivity(NewVersionActivity::class.java,
            NewVersionActivity.createIntent(app, "com.example.newer", 1)).setup().get()
        forced.requireViewById<View>(R.id.newVersionButton).performClick()
        assertFalse("a forced update (type 1) stays on screen", forced.isFinishing)
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals("OK on a forced update opens the store page of the package it was given",
            "com.example.newer", store!!.data!!.getQueryParameter("id"))
    }

    @Test
    fun theUpdateScreenReturningOnceMoreAfterTheSplashIsRebuiltRoutesNoSecondTime() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("android_" + app.packageName.replace(".", "") to
            "{\"version\":11,\"packageName\":\"com.example.newer\",\"updateType\":0}"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
        val started = mutableListOf<String?>()
        fun drain() = generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it.component?.className) }
        Backend.await("the update screen") { drain(); NewVersionActivity::class.java.name in started }

        // rotated while the update screen is open: rebuilt, the splash gets its result and opens it once more
        splash.pause().stop().recreate()
        shadowOf(splash.get()).callOnActivityResult(128, Activity.RESULT_CANCELED, null)
        splash.start().resume()
        started.clear()
        Backend.await("the sign-in screen") { drain(); started.count { it == WelcomeActivity::class.java.name } == 1 }

        splash.pause().stop()
        shadowOf(splash.get()).callOnActivityResult(128, Activity.RESULT_CANCELED, null)
        splash.start().resume()
        started.clear()
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            drain()
            Thread.sleep(20)
        }
        assertEquals("the second return opens the sign-in screen no second time", emptyList<String?>(), started)
    }

    @Test
    fun theUpdateScreenStaysForSomeoneNotSignedIn() {
        val screen = Robolectric.buildActivity(NewVersionActivity::class.java,
            NewVersionActivity.createIntent(app, "com.example.newer", 1)).setup().get()
        // the base screen's account check answers from a background thread within moments
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            assertNull("no invalid-login dialog sends someone not signed in away from the update screen",
                screen.supportFragmentManager.findFragmentByTag("MwAlertDialog"))
            Thread.sleep(20)
        }
    }

    /** Launches the app and waits for [screen]; other starts (an earlier test's splash may still route to Welcome) are skipped. */
    private fun launchAndAwait(screen: Class<*>, why: String): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        var next: Intent? = null
        Backend.await(why) {
            next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            next != null
        }
        return next!!
    }
}
