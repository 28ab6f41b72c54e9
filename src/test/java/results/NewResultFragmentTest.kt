package results

import constants.FacilityConstants
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import com.solnotor.lorlalia.v2.features.user.results.TotalResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job 64, Home's results tab: the member's Movergy index with its activity level, the chart and
 * the day's activities, and the rows that lead on (total results); the "+" sheet adds an activity.
 */
@RunWith(AppTestRunner::class)
class NewResultFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    private fun openTab(): DialogHostActivity {
        val host = DialogHostActivity.start()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, NewResultFragment()).commitNow()
        return host
    }

    @Test
    fun theTabShowsTheMovergyLevelAndOpensTheTotals() {
        UserProfileStorage.create(app).saveMovergyIndex(620)

        val host = openTab()

        Backend.await("the Movergy index") { host.findViewById<TextView>(R.id.movergyValue)!!.text.toString() == "620" }
        // 500 to 749 is the moderate level.
        assertEquals(app.getString(R.string.userprofile_active_moderate),
            host.findViewById<TextView>(R.id.activityLevelValue)!!.text.toString())

        host.findViewById<View>(R.id.totalResultsLayout)!!.performClick()
        assertEquals(TotalResultsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutAClubTheAddSheetOpensTheActivitiesDirectly() {
        FacilityConstants.facilityId = ""
        val host = openTab()

        host.findViewById<View>(R.id.action_add_activities)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<LinearLayout>(R.id.addActivityOption)!!.performClick()

        assertEquals(ActivitiesActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
