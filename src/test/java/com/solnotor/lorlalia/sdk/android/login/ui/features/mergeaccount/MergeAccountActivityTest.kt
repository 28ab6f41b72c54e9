package com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount

import android.app.Activity
import android.view.View
import android.view.WindowManager
import org.robolectric.RuntimeEnvironment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import user.AuthRepository
import java.util.Calendar
import java.util.TimeZone

/**
 * Job 15: the signed-in member is shown, card by card, the other accounts the service holds for the
 * same person; the ones answered "yes" are merged into the signed-in account.
 */
@RunWith(AppTestRunner::class)
class MergeAccountActivityTest {

    private fun startMerge(): MergeAccountActivity {
        val welcome = Robolectric.buildActivity(Activity::class.java).setup().get()
        MergeAccountActivity.start(welcome, null)
        val started = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(412, started.requestCode)
        return Robolectric.buildActivity(MergeAccountActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun aMemberMergesAnOlderAccount() {
        val context = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(context)
        // an older account of the same person (same name and birth date), made through sign-up
        val older = UserModel().apply {
            firstName = "Alex"; lastName = "Rossi"; email = "alex.rossi@old.example.com"; password = "Secret999"
            dateOfBirth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1990, Calendar.MAY, 14) }.time
        }
        AuthRepository(context).createUser(older)
        assertTrue(StubServer.get().dump("members").contains("alex.rossi@old.example.com"))

        val activity = startMerge()
        Backend.await("the older account's card") { activity.findViewById<View>(R.id.positive_button) != null }
        // the card tells since when the older account is a member: the club joined at its sign-up, today
        val today = java.text.SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.getDefault()).format(java.util.Date())
        assertEquals("Member since $today", activity.findViewById<android.widget.TextView>(R.id.third_text)!!.text.toString()
            .substringBefore(" at "))
        assertFalse(activity.findViewById<View>(R.id.primary_button)!!.isEnabled)
        assertTrue(activity.findViewById<View>(R.id.positive_button)!!.performClick())
        assertTrue(activity.findViewById<View>(R.id.primary_button)!!.isEnabled)
        assertTrue(activity.findViewById<View>(R.id.primary_button)!!.performClick())

        Backend.await("the merge") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(StubServer.get().dump("members").contains("alex.rossi@old.example.com"))
    }

    @Test
    fun aRefusedMergeLeavesTheScreenOpenToRetry() {
        val context = RuntimeEnvironment.getApplication()
        val account = SignedInMember.signIn(context)
        val older = UserModel().apply {
            firstName = "Alex"; lastName = "Rossi"; email = "alex.rossi@old.example.com"; password = "Secret999"
            dateOfBirth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1990, Calendar.MAY, 14) }.time
        }
        AuthRepository(context).createUser(older)

        val activity = startMerge()
        Backend.await("the older account's card") { activity.findViewById<View>(R.id.positive_button) != null }
        assertTrue(activity.findViewById<View>(R.id.positive_button)!!.performClick())
        // the older account is merged from another device meanwhile, so the service refuses this merge
        val olderId = com.google.gson.JsonParser.parseString(StubServer.get().dump("members")).asJsonArray
            .map { it.asJsonObject }.first { it.get("email").asString == "alex.rossi@old.example.com" }.get("userId").asString
        AuthRepository(context).mergeAccounts(account, SignedInMember.USER_ID, olderId, true)
        assertTrue(activity.findViewById<View>(R.id.primary_button)!!.performClick())

        Backend.await("the refusal") { activity.findViewById<View>(R.id.primary_button)!!.isEnabled }
        assertFalse(activity.isFinishing)
        // the screen takes touches again
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun noOtherAccountEndsTheScreen() {
        SignedInMember.signIn(RuntimeEnvironment.getApplication())
        val activity = startMerge()
        Backend.await("the empty answer") { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
