package results

import constants.FacilityConstants
import android.accounts.Account
import android.app.AlarmManager
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.request.RequestFactory
import app.user.UserService
import app.usersync.CloudSyncAdapter
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDetails
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrackingResultRequest
import com.solnotor.lorlalia.user.youractivity.ResultsDetailLifeStyleActivity
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import com.solnotor.lorlalia.v2.features.user.results.TotalResultsActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember
import ui.chart.ChartFragment
import java.util.Calendar
import java.util.Date

/**
 * Job 64, Home's results tab: the member's Movergy index with its activity level, the chart and
 * the day's activities, and the rows that lead on (total results); the "+" sheet adds an activity.
 */
@RunWith(AppTestRunner::class)
class NewResultFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var account: Account

    @Before
    fun setUp() {
        account = SignedInMember.signIn(app)
        // Home loads the member's profile when it opens, before its results tab can be picked. With none
        // stored, the tab's header and its chart each fetch it at once, and one of them can read the store
        // between the other's delete and insert: the chart, left without a profile, never draws its bars.
        runBlocking { UserRepository2(app, UserStorage(app), UserService(app, AppVersionConfig.DEFAULT)).getUserProfileSuspend(true) }
    }

    private fun openTab(): DialogHostActivity {
        val host = DialogHostActivity.start()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, NewResultFragment()).commitNow()
        return host
    }

    /**
     * The trend sync ([sync], moves unless named) of the chart's last weeks, run as the sync manager runs it (the tab's day list
     * asks for syncs of its own under the same authority, so the last one asked for may be another).
     */
    private fun runTheChartsSync(sync: String = "sync_move_trends_by_dates"): SyncResult {
        val extras = Bundle().apply {
            putBoolean(sync, true)
            putLong("from_day_timestamp", System.currentTimeMillis() - 28 * AlarmManager.INTERVAL_DAY)
            putLong("to_day_timestamp", System.currentTimeMillis())
        }
        return runSync(extras)
    }

    private fun runSync(extras: Bundle): SyncResult {
        val authority = app.getString(R.string.performedActivityId)
        val result = SyncResult()
        CloudSyncAdapter(app, true).onPerformSync(account, extras, authority, app.contentResolver.acquireContentProviderClient(authority)!!, result)
        return result
    }

    /** The chart's bar values, left to right, without the empty slots. */
    private fun bars(host: DialogHostActivity): List<Float> {
        val set = host.findViewById<CombinedChart>(R.id.chart)?.barData?.getDataSetByIndex(0) ?: return emptyList()
        return (0 until set.entryCount).map { set.getEntryForIndex(it).y }.filter { it > 0f }
    }

    private fun slots(host: DialogHostActivity) = host.findViewById<CombinedChart>(R.id.chart)!!.barData.entryCount

    private fun awaitBars(host: DialogHostActivity, sync: SyncResult, expected: List<Float>) {
        try {
            Backend.await("the trend on the chart") { bars(host) == expected }
        } catch (e: AssertionError) {
            throw AssertionError("the chart's bars are ${bars(host)}, not $expected (sync stats: ${sync.stats})", e)
        }
    }

    @Test
    fun theTabShowsTheMovergyLevelAndOpensTheTotals() {
        val host = openTab()
        // the Movergy sync the tab asks for
        runSync(Bundle().apply { putBoolean("sync_movergy_index", true) })

        // The seed member's tracker counted 310 + 540 moves in the last seven days: 121 a day.
        Backend.await("the Movergy index") { host.findViewById<TextView>(R.id.movergyValue)!!.text.toString() == "121" }
        // under 500 is the light level.
        assertEquals(app.getString(R.string.userprofile_active_light),
            host.findViewById<TextView>(R.id.activityLevelValue)!!.text.toString())

        host.findViewById<View>(R.id.totalResultsLayout)!!.performClick()
        assertEquals(TotalResultsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** The tab's view made again (as when it comes back from the back stack) keeps one chart and one day list. */
    @Test
    fun aRemadeViewKeepsOneChartAndOneDayList() {
        val host = openTab()
        val tab = host.supportFragmentManager.fragments.filterIsInstance<NewResultFragment>().single()
        host.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        host.supportFragmentManager.beginTransaction().attach(tab).commitNow()

        assertEquals(listOf(ChartFragment::class, MyActivitiesDailyFragment::class), tab.childFragmentManager.fragments.map { it::class })
    }

    /** The tab's day list, once it has read the days the phone holds, asks the server for them. */
    @Test
    fun theDayListAsksForItsDays() {
        openTab()

        Backend.await("the day list's sync request") {
            ShadowContentResolver.getStatus(account, app.getString(R.string.performedActivityId))?.syncExtras?.getBoolean("sync_activities_by_dates") == true
        }
    }

    /** The second seed member logged her daily steps and a ride today: the day sync brings both into the day list. */
    @Test
    fun theDaySyncFillsTheDayListWhoseLifestyleRowOpensItsDetail() {
        account = SignedInMember.signIn(app, "sam@example.com", "Secret456")
        FacilityConstants.facilityId = "f-100" // her club, as Home keeps it
        val host = openTab()
        // the days around today, so that today is among them in any time zone
        runSync(Bundle().apply {
            putBoolean("sync_activities_by_dates", true)
            putLong("from_day_timestamp", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY)
            putLong("to_day_timestamp", System.currentTimeMillis() + AlarmManager.INTERVAL_DAY)
        })

        val dayList = { host.findViewById<ViewGroup>(R.id.activities_container)?.getChildAt(0) as? RecyclerView }
        Backend.await("today's two results in the day list") { dayList()?.adapter?.itemCount == 2 }
        val list = dayList()!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // the steps are a lifestyle row (type 2), which opens the lifestyle detail
        (0 until 2).map { list.findViewHolderForAdapterPosition(it)!! }.single { it.itemViewType == 2 }.itemView.performClick()
        val detail = shadowOf(host).nextStartedActivity
        assertEquals(ResultsDetailLifeStyleActivity::class.java.name, detail.component!!.className)
        val screen = Robolectric.buildActivity(ResultsDetailLifeStyleActivity::class.java, detail).setup().get()
        val rows = screen.findViewById<LinearLayout>(R.id.content)!!
        Backend.await("the detail's rows") { rows.childCount > 0 }
        // the 8500 steps her partner app sent
        assertTrue(texts(rows).any { it.filter(Char::isDigit) == "8500" })
        // the partner app is named as the source
        assertEquals("Google Fit", screen.findViewById<TextView>(R.id.txt_source)!!.text.toString())

        // sharing on Twitter reads the club's public page from the server, then opens the tweet page with the result's link
        screen.findViewById<View>(R.id.twitter_button)!!.performClick()
        Backend.await("the tweet page") { shadowOf(screen).peekNextStartedActivity() != null }
        val tweet = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tweet.action)
        assertTrue(tweet.dataString, tweet.dataString!!.startsWith("https://twitter.com/intent/tweet?url=http://www.share.example/public/activity/"))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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

    @Test
    fun theChartShowsTheMoveTrendTheServerReturns() {
        val host = openTab()

        val sync = runTheChartsSync()

        // The seed member's tracker counted 310 moves three days ago and 540 yesterday.
        awaitBars(host, sync, listOf(310f, 540f))
    }

    @Test
    fun theWeekTabSumsTheDaysIntoWeeks() {
        val host = openTab()
        val sync = runTheChartsSync()
        awaitBars(host, sync, listOf(310f, 540f))
        val daySlots = slots(host)

        host.findViewById<TabLayout>(R.id.range_selector)!!.getTabAt(1)!!.select()

        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdaysWeek = day.get(Calendar.WEEK_OF_YEAR)
        day.add(Calendar.DAY_OF_YEAR, -2)
        awaitBars(host, sync, if (day.get(Calendar.WEEK_OF_YEAR) == yesterdaysWeek) listOf(850f) else listOf(310f, 540f))
        assertTrue("one slot a week: ${slots(host)} slots against $daySlots days", slots(host) * 5 < daySlots)
    }

    /** The member ran 5 km (320 kcal) two days ago and 8 km (510 kcal) today: the kcal and running charts show both days, today's in the summary. */
    @Test
    fun theKcalAndRunningChartsShowTheDaysOfTheMembersResults() {
        val service = RequestFactory.getInstance(app).createUserRequest(SignedInMember.USER_ID, account)
        for ((daysAgo, metres, kcal) in listOf(Triple(2, 5000.0, 320.0), Triple(0, 8000.0, 510.0))) {
            service.saveTrackingActivityResult(TrackingResultRequest().setTrackingActivityResult(PhysicalActivityDetails()
                .setPhysicalActivityId("ta-run").setPerformedDate(Date(System.currentTimeMillis() - daysAgo * AlarmManager.INTERVAL_DAY))
                .setPhysicalProperties(listOf(MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.HDistance).setValue(metres),
                    MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.Calories).setValue(kcal)))))
        }
        val host = openTab()

        // the circles over the chart: moves, kcal, running, cycling
        awaitBars(host, showChart(host, 1, "sync_calories_values_and_trends_by_dates"), listOf(320f, 510f))
        assertEquals("510", host.findViewById<TextView>(R.id.range_value)!!.text.toString())
        // metres on the wire, km on the chart for a metric member
        awaitBars(host, showChart(host, 2, "sync_running_values_and_trends_by_dates"), listOf(5f, 8f))
        assertEquals("8.00 km", host.findViewById<TextView>(R.id.range_value)!!.text.toString() + " " + host.findViewById<TextView>(R.id.range_value_unit)!!.text)
    }

    /** Taps the middle of the chart's circle at [index] and runs the trend sync that its chart then asks for. */
    private fun showChart(host: DialogHostActivity, index: Int, sync: String): SyncResult {
        Backend.await("the chart") { host.findViewById<CombinedChart>(R.id.chart)?.barData != null }
        val circles = (host.findViewById<View>(R.id.chart)!!.parent as ViewGroup).getChildAt(0) as ViewGroup
        val circle = circles.getChildAt(index)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, circle.width / 2f, circle.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        return runTheChartsSync(sync)
    }
}
