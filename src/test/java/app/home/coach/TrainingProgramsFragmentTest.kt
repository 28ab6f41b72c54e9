package app.home.coach

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorTextView
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #94, my programme section of My Movement: the tile, made visible in its tab, shows the
 * programme the club assigned to the member (Training/User/GetFacilityTrainingProgram) through the
 * app's My Movement factory (DefaultMyMovement), each workout with its exercises and the moves
 * they earn the member.
 */
@RunWith(AppTestRunner::class)
class TrainingProgramsFragmentTest {

    @get:Rule
    val backend = Backend()

    @Before
    fun signIn() {
        SignedInMember.signIn(RuntimeEnvironment.getApplication())
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun theAssignedProgrammeIsShown() {
        val host = DialogHostActivity.start()
        val tile = TrainingProgramsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        tile.setUserVisibleHint(true)

        Backend.await("the programme") { tile.view?.findViewById<SolnotorTextView>(R.id.programName)?.text?.toString() == "Get Started" }
        assertEquals(View.VISIBLE, tile.requireView().visibility)
        // a four-week programme assigned today
        assertTrue(tile.requireView().findViewById<SolnotorTextView>(R.id.programInfo)!!.text.endsWith("4 weeks"))
        // its first workout: a 10-minute warm-up at 6 METs and a chest press (5 minutes at 5 METs) for a member of 72.5 kg
        val workouts = tile.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        @Suppress("UNCHECKED_CAST") val adapter = workouts.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val first = adapter.createViewHolder(workouts, 0).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals("2 exe • 103 moves", first.findViewById<SolnotorTextView>(R.id.workoutCounts)!!.text.toString())
    }
}
