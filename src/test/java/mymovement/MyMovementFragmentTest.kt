package mymovement

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.coach.CoachesFragment
import app.home.coach.InfoRowFragment
import app.home.coach.MyMovementChallengesFragment
import app.home.coach.SpacerFragment
import app.home.coach.TrainingProgramsFragment
import app.home.upcoming.UpcomingFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #36, the My Movement hub: the tab lays out its sections in the order the app's My Movement
 * factory (DefaultMyMovement) gives them, and the "add a result" row opens the activities to log.
 */
@RunWith(AppTestRunner::class)
class MyMovementFragmentTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun theSectionsAreShownInOrderAndAddResultOpensTheActivities() {
        val host = DialogHostActivity.start()
        val hub = MyMovementFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()

        Backend.await("the sections") { hub.childFragmentManager.fragments.size == 7 }
        assertEquals(
            listOf(TrainingProgramsFragment::class, UpcomingFragment::class, CoachesFragment::class, MyMovementChallengesFragment::class,
                InfoRowFragment::class, InfoRowFragment::class, SpacerFragment::class),
            hub.childFragmentManager.fragments.map { it::class })
        assertEquals(View.GONE, hub.requireView().requireViewById<View>(R.id.pageLoading).visibility)
        assertEquals(View.VISIBLE, hub.requireView().requireViewById<View>(R.id.mymovement_content).visibility)

        val addResult = hub.childFragmentManager.fragments[5]
        assertEquals(app.getString(R.string.add_result_title), addResult.requireView().requireViewById<android.widget.TextView>(R.id.title).text.toString())
        addResult.requireView().performClick()
        var started: android.content.Intent? = null
        Backend.await("the activities screen") { started = shadowOf(host).nextStartedActivity; started != null }
        assertEquals(ActivitiesActivity::class.java.name, started!!.component!!.className)
    }

    /**
     * My Movement's challenges: every running challenge the member takes part in (the stubs/ server's
     * ch-1, ch-3 and ch-4), each with the member's place in it (alex has fewer moves than sam in ch-3).
     */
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
