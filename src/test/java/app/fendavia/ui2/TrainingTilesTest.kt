@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AppComponents is internal to the app module

package app.fendavia.ui2

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fendavia.ui.FendaViaFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.training.program.TrainingProgramActivity
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reflection.AppComponents
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Jobs #89, #94 and #91: the club's training tiles on Home. The workout-of-the-day tile lists the
 * club's workouts of the day for today (not its classes); the programmes tile lists the club's
 * programmes, and one tapped opens its page with its workouts. The club's tiles are those of the
 * stubs/ server's seed; a workout of the day tapped opens its workout.
 */
@RunWith(AppTestRunner::class)
class TrainingTilesTest {

    private lateinit var app: Application
    private lateinit var home: HomeActivity

    @Before
    fun clubWithTrainingTiles() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        AppComponents.clear()
        SignedInMember.chooseClub(app, "f-100")
        home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()
    }

    /** The rows of the tile's list once it holds [count], each bound by the tile's adapter. */
    private fun rows(tile: Class<out Fragment>, count: Int): List<View> {
        var list: RecyclerView? = null
        Backend.await("the rows of ${tile.simpleName}") {
            list = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull { tile.isInstance(it) }?.view?.findViewById(R.id.recyclerView)
            list?.adapter?.itemCount == count
        }
        @Suppress("UNCHECKED_CAST") val adapter = list!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until count).map { adapter.createViewHolder(list!!, 0).also { row -> adapter.bindViewHolder(row, it) }.itemView }
    }

    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()

    @Test
    fun theWorkoutOfTheDayTileShowsTodaysWorkout() {
        val wod = rows(WodFragment::class.java, 1).single()
        assertEquals("Fran", text(wod, R.id.title))
        assertEquals("Thrusters and pull ups, for time ", text(wod, R.id.subtitle))
    }

    @Test
    fun theWorkoutOfTheDayTappedOpensItsWorkout() {
        rows(WodFragment::class.java, 1).single().performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutSessionActivity::class.java.name, next.component!!.className)
        val workout = Robolectric.buildActivity(WorkoutSessionActivity::class.java, next).setup().get()
        Backend.await("the workout") { workout.requireViewById<View>(R.id.button_mark).isEnabled }
        assertEquals("Fran", workout.requireViewById<TextView>(R.id.txtViewWorkoutTitle).text.toString())
        assertEquals(2, workout.requireViewById<RecyclerView>(R.id.recyclerViewWorkout).adapter!!.itemCount)
    }

    @Test
    fun aProgrammeOfTheClubOpensItsPageWithItsWorkouts() {
        val programmes = rows(SuggestedProgramsFragment::class.java, 3)
        assertEquals(listOf("Get Started", "Gentle Start", "Run 5K"), programmes.map { text(it, R.id.title) })
        assertEquals("2 Beginner/Advanced", text(programmes[0], R.id.subtitle))

        programmes[0].performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(TrainingProgramActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(TrainingProgramActivity::class.java, next).setup().get()
        val workouts = page.requireViewById<LinearLayout>(R.id.container_workouts)
        Backend.await("the programme's workouts") { workouts.childCount == 2 }
        assertEquals("Get Started", page.requireViewById<TextView>(R.id.text_name).text.toString())
        assertEquals("Beginner/Advanced", page.requireViewById<TextView>(R.id.text_level).text.toString())
        assertEquals("15-20 min", page.requireViewById<TextView>(R.id.text_duration).text.toString())
    }
}
