package app.fendavia.ui2

import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.survey.SurveyActivity
import com.solnotor.lorlalia.survey.model.SurveyConfig
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #133: a "Custom" tile of action type Survey (built by the club tab's tile factory as
 * SurveyFragment.create) asks the server for the member's prescribed survey on tap, then opens it
 * with a short-living token; with none prescribed it says so.
 */
@RunWith(AppTestRunner::class)
class SurveyFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun showTile(host: DialogHostActivity): SurveyFragment {
        val tile = SurveyFragment.create("Custom", "Your opinion", "Wellbeing check", "Tell us how you feel", "")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        return tile
    }

    @Test
    fun tappingTheTileOpensTheMembersPrescribedSurvey() {
        val host = DialogHostActivity.start()
        val tile = showTile(host)
        assertEquals("Wellbeing check", tile.requireView().findViewById<TextView>(R.id.survey_title)!!.text.toString())

        tile.requireView().performClick()
        var started: android.content.Intent? = null
        Backend.await("the survey screen") { started = shadowOf(host).nextStartedActivity; started != null }

        assertEquals(SurveyActivity::class.java.name, started!!.component!!.className)
        val config = started!!.getParcelableExtra<SurveyConfig>("survey_config")!!
        assertEquals("tpl-wellbeing", config.templateId)
        assertEquals(SignedInMember.USER_ID, config.userId)
        assertTrue(config.hasSurvey && config.token.isNotEmpty())
    }

    @Test
    fun aMemberWithoutAPrescribedSurveyIsToldThereIsNone() {
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        val host = DialogHostActivity.start()
        showTile(host).requireView().performClick()

        Backend.await("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.survey_not_available), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
