package app.fendavia.ui2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.challengenew.ChallengeBaseDetailActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #58, the club tab's "join a challenge" tile: it lists the club's running challenges the
 * member has not joined yet, from the challenges server, and a tap opens the challenge's detail.
 */
@RunWith(AppTestRunner::class)
class SuggestedChallengesFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theTileOffersTheChallengesNotJoinedAndOpensOne() {
        val host = DialogHostActivity.start()
        val tile = SuggestedChallengesFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        val list = tile.requireView().requireViewById<RecyclerView>(R.id.recyclerView)

        Backend.await("the suggested challenges") { (list.adapter?.itemCount ?: 0) > 0 }
        // January Moves is already joined by the member: only the other running challenge is offered.
        val shown = rows(list)
        assertEquals(listOf("Row 10 km"), shown.map { it.requireViewById<TextView>(R.id.title).text.toString() })
        assertEquals(View.VISIBLE, tile.requireView().visibility)

        shown[0].performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ChallengeBaseDetailActivity::class.java.name, started.component!!.className)
        assertEquals("ch-2", started.extras!!.keySet().map { started.extras!!.get(it) }.first { it == "ch-2" })
    }
}
