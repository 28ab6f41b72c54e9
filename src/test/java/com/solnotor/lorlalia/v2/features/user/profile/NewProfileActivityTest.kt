package com.solnotor.lorlalia.v2.features.user.profile

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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
 * Job #120, edit profile: the member's profile loads from the server; in edit mode a changed name
 * is saved there. The server's refusal (an e-mail another account uses) keeps the screen editing.
 */
@RunWith(AppTestRunner::class)
class NewProfileActivityTest {

    private fun memberOnServer(): JsonObject {
        val members = JsonParser.parseString(StubServer.start().dump("members")).asJsonArray
        return members.map { it.asJsonObject }.first { it.get("userId").asString == SignedInMember.USER_ID }
    }

    /** The profile's menu (edit / save) as the screen's toolbar holds it. */
    private fun menuOf(screen: NewProfileActivity) = screen.findViewById<Toolbar>(R.id.toolbar)!!.menu

    private fun openEditing(): NewProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(NewProfileActivity::class.java, NewProfileActivity.createIntent(app)).setup().get()
        val email = screen.findViewById<EditText>(R.id.emailInput)!!
        // the languages and time zones arrive apart from the profile; a blank one would stop the save
        val language = screen.findViewById<EditText>(R.id.languageInput)!!
        val timeZone = screen.findViewById<EditText>(R.id.timeZoneInput)!!
        Backend.await("the profile loaded") {
            email.text.toString() == SignedInMember.EMAIL && language.text.isNotBlank() && timeZone.text.isNotBlank()
        }
        menuOf(screen).performIdentifierAction(R.id.edit_profile, 0)
        assertTrue(email.isEnabled)
        return screen
    }

    @Test
    fun aChangedNameIsSavedToTheServer() {
        val screen = openEditing()
        screen.findViewById<EditText>(R.id.firstNameInput)!!.setText("Robin")
        menuOf(screen).performIdentifierAction(R.id.save_profile, 0)

        Backend.await("the profile saved") { shadowOf(screen).resultCode == Activity.RESULT_OK }
        assertEquals("Robin", memberOnServer().get("firstName").asString)
    }

    @Test
    fun anEmailOfAnotherAccountIsRefusedAndEditingGoesOn() {
        val screen = openEditing()
        val email = screen.findViewById<EditText>(R.id.emailInput)!!
        email.setText("sam@example.com")
        menuOf(screen).performIdentifierAction(R.id.save_profile, 0)

        Backend.await("the refusal shown") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.common_generic_error), ShadowToast.getTextOfLatestToast())
        assertTrue(email.isEnabled)
        assertNotEquals("sam@example.com", memberOnServer().get("email").asString)
    }
}
