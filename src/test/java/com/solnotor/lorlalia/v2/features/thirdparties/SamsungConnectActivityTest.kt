package com.solnotor.lorlalia.v2.features.thirdparties

import android.content.Intent
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.thirdparties.other.SamsungConnectActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.SignedInMember

/** Job #132, connecting Samsung Health: the screen's button hands over to Samsung Health's connected-services settings. */
@RunWith(AppTestRunner::class)
class SamsungConnectActivityTest {

    @Test
    fun connectButtonOpensSamsungHealthsConnectedServices() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(SamsungConnectActivity::class.java,
            SamsungConnectActivity.createIntent(app)).setup().get()

        screen.findViewById<android.view.View>(R.id.connect_button)!!.performClick()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("shealth.samsung.com", next.data!!.host)
        assertEquals("settings.connectedservice", next.data!!.getQueryParameter("destination"))
    }
}
