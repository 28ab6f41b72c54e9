package app.classes.booking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.classes.featured.FeaturedClassActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.time.Duration

/**
 * The flashbar through its caller: a member the club has put in penalty taps a class's
 * locked booking button; the booking presenter refuses it with the penalty flashbar at the top of the
 * screen (title, "See rules"), a tap on the bar opens the booking rules, and the bar hides itself
 * after its 2.5 seconds.
 */
@RunWith(AppTestRunner::class)
class ClassRulesFlashbarTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun ViewGroup.texts(): List<String> = (0 until childCount).flatMap {
        when (val v = getChildAt(it)) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> v.texts()
            else -> emptyList()
        }
    }

    @Test
    fun aPenalizedMembersBookingShowsTheRulesFlashbar() {
        assertTrue("the seed member belongs to f-100", StubServer.get().penalize(SignedInMember.USER_ID, "f-100"))
        val intent = FeaturedClassActivity.createIntent(app, "et-cycle", "", "Spinning", "", "Cardio")
        val screen = Robolectric.buildActivity(FeaturedClassActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        Backend.await("the class sessions") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!
        val before = content.childCount

        list.getChildAt(0)!!.findViewById<View>(R.id.class_action_button)!!.performClick()

        Backend.await("the penalty flashbar over the screen") { content.childCount > before }
        val bar = content.getChildAt(content.childCount - 1) as ViewGroup
        assertEquals("the flashbar's title and message", listOf("Penalty", "See rules"), bar.texts())
        shadowOf(app).clearNextStartedActivities()

        bar.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("a tap on the bar opens the class rules", CalendarEventBookingRulesActivity::class.java.name, next?.component?.className)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNull("the flashbar hides itself after its 2.5 s", bar.parent)
    }
}
