package com.solnotor.lorlalia.v2.features.user.profile

import android.app.Activity
import android.view.View
import android.widget.Switch
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #121, the profile's privacy: the switch shows the member's visibility from the server, and
 * turning it on makes the profile public there.
 */
@RunWith(AppTestRunner::class)
class SelectPrivacyActivityTest {

    private fun visibilityOnServer(): String? {
        val members = JsonParser.parseString(StubServer.start().dump("members")).asJsonArray
        val member = members.map { it.asJsonObject }.first { it.get("userId").asString == SignedInMember.USER_ID }
        return member.getAsJsonObject("attributes")?.get("mwc_privacy_visibility")?.asString
    }

    @Test
    fun turningTheSwitchOnMakesTheProfilePublic() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(SelectPrivacyActivity::class.java,
            SelectPrivacyActivity.createIntent(app)).setup().get()
        val content = screen.findViewById<View>(R.id.content)!!
        Backend.await("the profile loaded") { content.visibility == View.VISIBLE }
        val switch = screen.findViewById<Switch>(R.id.privacySwitch)!!
        assertFalse(switch.isChecked)

        switch.isPressed = true
        switch.performClick()

        Backend.await("the profile saved") { shadowOf(screen).resultCode == Activity.RESULT_OK }
        assertEquals(screen.getString(R.string.common_saved), ShadowToast.getTextOfLatestToast())
        assertEquals("Public", visibilityOnServer())
    }
}
