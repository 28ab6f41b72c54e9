package app.home.coach

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import mymovement.MyMovementFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * My Movement's challenges: every running challenge the member takes part in (the stubs/ server's
 * ch-1, ch-3 and ch-4), each with the member's place in it (alex has fewer moves than sam in ch-3).
 */
@RunWith(AppTestRunner::class)
class MyMovementChallengesFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun theMembersRunningChallengesShowWithTheirPlaces() {
        val host = DialogHostActivity.start()
        val hub = MyMovementFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()

        var list: RecyclerView? = null
        Backend.await("the member's challenges") {
            list = hub.childFragmentManager.fragments.filterIsInstance<MyMovementChallengesFragment>().firstOrNull()
                ?.view?.findViewById<android.view.View>(R.id.collectionChallenges)?.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) == 3
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = list!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0 until 3).map { position ->
            adapter.createViewHolder(list!!, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
        assertEquals(listOf("January Moves" to "1", "Team Moves Cup" to "2", "Spring Relay" to "1"), rows.map {
            it.requireViewById<TextView>(R.id.textChallengeName).text.toString() to it.requireViewById<TextView>(R.id.textViewUserPosition).text.toString()
        })
    }
}
