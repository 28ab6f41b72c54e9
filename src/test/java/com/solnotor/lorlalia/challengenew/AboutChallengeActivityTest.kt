package com.solnotor.lorlalia.challengenew

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.SignedInMember

/** Job #62: the about-the-challenge screen shows the description and one row per rule that applies. */
@RunWith(AppTestRunner::class)
class AboutChallengeActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun open(intent: Intent): AboutChallengeActivity =
        Robolectric.buildActivity(AboutChallengeActivity::class.java, intent).setup().get()

    @Test
    fun theDescriptionAndTheRulesThatApplyAreShown() {
        val screen = open(Intent(app, AboutChallengeActivity::class.java)
            .putExtra("args_challenge_description", "Collect the most moves this month.")
            .putExtra("args_challenge_rules", booleanArrayOf(true, false, true, false, false, false, true)))

        assertEquals("Collect the most moves this month.",
            screen.findViewById<TextView>(R.id.challengeDescription)!!.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.challengeDescriptionTitle)!!.visibility)
        val shown = listOf(R.id.rule0, R.id.rule1, R.id.rule2, R.id.rule3, R.id.rule4, R.id.rule5, R.id.rule6)
            .map { screen.findViewById<View>(it)!!.visibility == View.VISIBLE }
        assertEquals(listOf(true, false, true, false, false, false, true), shown)

        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals(app.getString(R.string.challenge_about), toolbar.title.toString())
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>()
            .single { it.text.toString() == app.getString(R.string.challenge_about) }
        assertTrue(title.isShown && title.width > 0)
    }

    @Test
    fun withoutRulesTheScreenReportsAnError() {
        open(Intent(app, AboutChallengeActivity::class.java))

        assertEquals(app.getString(R.string.common_error), ShadowToast.getTextOfLatestToast())
    }
}
