package com.solnotor.lorlalia.survey

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import app.assessment.AssessmentBridge
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.survey.model.SurveyConfig
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * Job #134, the web survey: the survey tile opens the page on the pro website; the page's script
 * saves through the "Android" bridge, and a successful save marks the club's survey done.
 */
@RunWith(AppTestRunner::class)
class SurveyActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun openSurvey(): SurveyActivity {
        val config = SurveyConfig(SignedInMember.USER_ID, "tpl-1", "token-1", true)
        return Robolectric.buildActivity(SurveyActivity::class.java, SurveyActivity.newIntent(app, config)).setup().get()
    }

    private fun bridgeOf(screen: SurveyActivity): AssessmentBridge =
        shadowOf(screen.findViewById<WebView>(R.id.webView)!!).getJavascriptInterface("Android") as AssessmentBridge

    @Test
    fun savedSurveyMarksTheClubDoneAndCloses() {
        val screen = openSurvey()
        assertEquals(app.getString(R.string.pro_lorlalia_website_address) + "/public/survey",
            shadowOf(screen.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)

        bridgeOf(screen).savingAssessment()
        bridgeOf(screen).saveAssessmentResult("{\"result\":\"Success\"}")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val done = app.getSharedPreferences("survey", Context.MODE_PRIVATE).getStringSet(SignedInMember.USER_ID, null)
        assertEquals(setOf("f-100"), done)
    }

    @Test
    fun failedSaveKeepsThePageOpenAndMarksNothing() {
        val screen = openSurvey()

        bridgeOf(screen).saveAssessmentResult("{\"result\":\"Failed\"}")
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(screen.isFinishing)
        assertEquals(app.getString(R.string.common_generic_error), ShadowToast.getTextOfLatestToast())
        assertFalse(app.getSharedPreferences("survey", Context.MODE_PRIVATE).contains(SignedInMember.USER_ID))
    }

    @Test
    fun withoutASurveyConfigTheScreenClosesAtOnce() {
        val screen = Robolectric.buildActivity(SurveyActivity::class.java,
            android.content.Intent(app, SurveyActivity::class.java)).setup().get()
        assertTrue(screen.isFinishing)
    }
}
