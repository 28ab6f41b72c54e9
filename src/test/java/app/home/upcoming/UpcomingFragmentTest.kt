package app.home.upcoming

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui4.CalendarEventService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Jobs #36/#37, My Movement's upcoming tile: it joins the member's booked classes, waiting lists,
 * services and tasks (task/MyTasks); with two classes booked and no tasks it shows the classes.
 */
@RunWith(AppTestRunner::class)
class UpcomingFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun twoBookedClassesShowInTheUpcomingTile() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        runBlocking {
            CalendarEventService(app, AppVersionConfig).book("cl-1", 0, "", false, false, null)
            CalendarEventService(app, AppVersionConfig).book("cl-2", 0, "", false, false, null)
        }

        val host = DialogHostActivity.start()
        val tile = UpcomingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()

        Backend.await("the upcoming classes") { tile.childFragmentManager.findFragmentByTag("classes")?.view != null }
        assertEquals(View.VISIBLE, tile.requireView().visibility)
        assertEquals(app.getString(R.string.common_classes), ((tile.requireView() as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        val list = tile.childFragmentManager.findFragmentByTag("classes")!!.requireView().findViewById<RecyclerView>(R.id.next_event_list)!!
        Backend.await("both booked classes") { (list.adapter?.itemCount ?: 0) == 2 }
    }
}
