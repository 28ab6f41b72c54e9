package com.solnotor.lorlalia.sdk.android.login.ui.features.welcome

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.auth.AccountHelper
import app.dialogs.ListDialogFragment
import app.login.BodyMeasureFragment
import app.login.ConfirmEmailFragment
import app.login.ProfileFragment
import app.login.SigninFragment
import app.login.SignupFragment
import app.login.TermsConsentFragment
import app.login.WelcomeBackFragment
import app.login.WelcomeFragment
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.login.ui.features.scan.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.Backend

/**
 * Job 7 (with 9, 11 and 12 on its way): the splash starts the welcome screen for a result; a
 * member signs in with e-mail and password, or a newcomer signs up, and the screen ends with
 * RESULT_OK, the session kept as the app's account.
 */
@RunWith(AppTestRunner::class)
class WelcomeActivityTest {

    @get:Rule
    val backend = Backend()

    private fun startWelcome(): ActivityController<WelcomeActivity> {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelcomeActivity.startStandard(splash, 666, null)
        val started = shadowOf(splash).nextStartedActivityForResult
        assertEquals(666, started.requestCode)
        return Robolectric.buildActivity(WelcomeActivity::class.java, started.intent).setup()
    }

    private inline fun <reified T : Fragment> WelcomeActivity.shown(): T? =
        supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T?

    private inline fun <reified T : Fragment> WelcomeActivity.awaitScreen(): View {
        Backend.await(T::class.java.simpleName) { shown<T>() != null }
        return shown<T>()!!.requireView()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun View.click(id: Int) = assertTrue(findViewById<View>(id)!!.performClick())

    /** Taps the [index]th row (female, male, other) of the gender picker the fragment shows. */
    private fun Fragment.pickGender(index: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val genders = childFragmentManager.findFragmentByTag("dialog_gender") as ListDialogFragment
        (genders.dialog as AlertDialog).findViewById<ListView>(R.id.listView)!!.performItemClick(null, index, index.toLong())
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aMemberSignsInByEmail() {
        val activity = startWelcome().get()
        activity.awaitScreen<WelcomeFragment>().click(R.id.button_continue_email)

        val form = activity.awaitScreen<SigninFragment>()
        form.type(R.id.edit_login_email, "member@example.com")
        form.type(R.id.edit_login_password, "Secret123")
        assertTrue(form.findViewById<View>(R.id.button_continue)!!.isEnabled)
        form.click(R.id.button_continue)

        Backend.await("the profile the service holds") {
            activity.shown<ProfileFragment>()?.requireView()?.findViewById<EditText>(R.id.et_nickname)?.text?.toString() == "alex"
        }
        val account = AccountHelper.getSavedAccount(activity)
        assertEquals("member@example.com", account.name)
        assertEquals("u-1001", AccountHelper.getUserId(activity, account))

        val profile = activity.shown<ProfileFragment>()!!
        profile.requireView().click(R.id.input_gender)
        profile.pickGender(2)
        profile.requireView().click(R.id.button_continue)
        Backend.await("the end of the sign-in") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server().dump("members").contains("\"gender\":\"O\""))
    }

    @Test
    fun aNewcomerSignsUpByEmail() {
        val controller = startWelcome()
        val activity = controller.get()
        activity.awaitScreen<WelcomeFragment>().click(R.id.text_create_account)

        // the club's sign-up starts with the membership-card scan; the newcomer goes on by e-mail
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, scan.intent.component!!.className)
        controller.pause()
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, scan.intent).setup().get()
        Backend.await("the scanner") { scanner.supportFragmentManager.fragments.any { it.view != null } }
        scanner.findViewById<View>(R.id.buttonContinueEmail)!!.performClick()
        assertTrue(scanner.isFinishing)
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).resultCode, null)
        controller.resume()

        val signup = activity.awaitScreen<SignupFragment>()
        signup.type(R.id.firstNameEditText, "Jo")
        signup.type(R.id.lastNameEditText, "Marsh")
        signup.type(R.id.emailEditText, "jo@example.com")
        signup.type(R.id.passwordEditText, "Secret789")
        signup.type(R.id.mobilePhoneEditText, "+44 7700 900123")
        // the birth date and the gender are picked from their pickers, as the newcomer taps them
        signup.click(R.id.input_birth_date)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm)!!.performClick()
        signup.click(R.id.genderEditText)
        activity.shown<SignupFragment>()!!.pickGender(0)
        assertEquals("Female", signup.findViewById<EditText>(R.id.genderEditText)!!.text.toString())
        signup.click(R.id.button_continue)

        val measures = activity.awaitScreen<BodyMeasureFragment>()
        measures.type(R.id.input_weight, "64 kg")
        measures.click(R.id.button_continue)

        val terms = activity.awaitScreen<TermsConsentFragment>()
        assertTrue(!terms.findViewById<View>(R.id.button_continue)!!.isEnabled)
        terms.findViewById<SwitchCompat>(R.id.switch_terms)!!.isChecked = true
        terms.click(R.id.button_continue)

        // the account is made and signed in; the new member is asked to confirm the e-mail and
        // may look at how the confirmation works (job 12) before going on
        activity.awaitScreen<ConfirmEmailFragment>().click(R.id.showTips)
        val tips = activity.awaitScreen<app.login.EmailInfoFragment>()
        assertTrue(tips.findViewById<android.widget.TextView>(R.id.message)!!.text.contains("jo@example.com"))
        tips.click(R.id.back)
        activity.awaitScreen<ConfirmEmailFragment>().click(R.id.buttonContinue)
        Backend.await("the end of the sign-up") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val member = JsonParser.parseString(backend.server().dump("members")).asJsonArray.map { it.asJsonObject }
            .single { it.get("email").asString == "jo@example.com" }
        assertEquals("Jo", member.get("firstName").asString)
        assertEquals("F", member.get("gender").asString)
        assertEquals("+44 7700 900123", member.get("phoneNumber").asString)
        assertTrue(member.has("birthDate"))
        assertEquals("jo@example.com", AccountHelper.getSavedAccount(activity).name)
    }

    /** An account left on the phone without a session is offered again, also after the screen turns. */
    @Test
    fun theFoundAccountIsStillOfferedAfterTheScreenIsRecreated() {
        AccountHelper.addAccount(org.robolectric.RuntimeEnvironment.getApplication(), "member@example.com")
        val controller = startWelcome()
        controller.get().awaitScreen<WelcomeBackFragment>()
        controller.recreate()
        val found = controller.get().awaitScreen<WelcomeBackFragment>()
        assertEquals("We found an account for member@example.com",
            found.findViewById<android.widget.TextView>(R.id.text_foundAccount)!!.text.toString())
    }

    /** Terms shown for a newcomer's profile, recreated with the screen, still sign the newcomer up. */
    @Test
    fun theNewcomersTermsStillSignUpAfterTheScreenIsRecreated() {
        val controller = startWelcome()
        controller.get().awaitScreen<WelcomeFragment>()
        controller.get().onProfileComplete(com.solnotor.lorlalia.sdk.android.login.core.model.UserModel().apply {
            firstName = "Jo"; lastName = "Marsh"; email = "jo@example.com"; password = "Secret789" })
        controller.get().awaitScreen<TermsConsentFragment>()
        controller.recreate()
        val activity = controller.get()
        activity.awaitScreen<WelcomeFragment>()
        // back to the terms the recreated screen still holds under its start screen
        activity.supportFragmentManager.popBackStackImmediate()
        val terms = activity.awaitScreen<TermsConsentFragment>()
        terms.findViewById<SwitchCompat>(R.id.switch_terms)!!.isChecked = true
        terms.click(R.id.button_continue)
        Backend.await("the new member") { backend.server().dump("members").contains("jo@example.com") }
    }

    @Test
    fun aWrongPasswordIsRefusedAndNoSessionIsKept() {
        val activity = startWelcome().get()
        activity.awaitScreen<WelcomeFragment>().click(R.id.button_continue_email)
        val form = activity.awaitScreen<SigninFragment>()
        form.type(R.id.edit_login_email, "member@example.com")
        form.type(R.id.edit_login_password, "Wrong1234")
        form.click(R.id.button_continue)

        Backend.await("the refusal") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Wrong e-mail or password.", dialog.message.toString())
        assertNull(AccountHelper.getSavedAccount(activity))
        assertTrue(!activity.isFinishing)
    }

    /** Job 13: a forgotten password; the service sends a one-time code to the e-mail. */
    @Test
    fun aMemberAsksForANewPassword() {
        val activity = startWelcome().get()
        activity.awaitScreen<WelcomeFragment>().click(R.id.button_continue_email)
        val form = activity.awaitScreen<SigninFragment>()
        form.type(R.id.edit_login_email, "member@example.com")
        form.click(R.id.text_body_email)

        val email = activity.awaitScreen<app.login.EmailFragment>()
        assertEquals("member@example.com", email.findViewById<EditText>(R.id.edit_email)!!.text.toString())
        email.click(R.id.button_continue)
        Backend.await("the code sent") { backend.server().lastResetCode("member@example.com") != null }
        Backend.await("the notice") { androidx.appcompat.app.AlertDialog::class.java.isInstance(
            org.robolectric.shadows.ShadowDialog.getLatestDialog()) }
    }

    /**
     * Job 8: Google and Facebook sign-in can't be had here; each answers without an account (the
     * user backs out of the provider's screen) and the welcome screen stays, with no session kept.
     */
    @Test
    fun socialSignInDoesNotGrantAnAccount() {
        val activity = startWelcome().get()
        val welcome = activity.awaitScreen<WelcomeFragment>()
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.button_continue_google)!!.visibility)
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.button_continue_facebook)!!.visibility)

        welcome.click(R.id.button_continue_google)
        val google = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9001, google.requestCode)
        // the provider's screen is one the app declares, so the tap opens it
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            activity.packageManager.resolveActivity(google.intent, 0)!!.activityInfo.name)
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null)

        welcome.click(R.id.button_continue_facebook)
        val facebook = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component!!.className)
        shadowOf(activity).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)

        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(AccountHelper.getSavedAccount(activity))
        assertTrue(!activity.isFinishing)
        assertTrue(activity.shown<WelcomeFragment>() != null)
    }
}
