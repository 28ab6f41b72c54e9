package app.more

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.solnotor.lorlalia.common.CommonActivity
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.client.BaseClient
import app.client.getDataOrNull
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.features.credit.UserCreditActivity
import com.solnotor.lorlalia.v2.features.credit.UserCreditListActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.home.other.SettingsActivity
import com.solnotor.lorlalia.v2.features.payments.ClaimsActivity
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payments.PaymentsRepository
import payments2.PaymentsService
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.Eventually
import testsupport.SignedInMember

/**
 * Jobs #123, #114 and #115: Home's More tab lists the menu DefaultOther builds; in a club that sells
 * in the app, "My account" leads to the member's credit packages (list, then one package) and to
 * the complaints form, which reaches the club; Settings holds the notification switches (#122) and
 * the device calendar bookings go to (#53).
 */
@RunWith(AppTestRunner::class)
class MoreTabTest {

    private lateinit var app: Application

    /** Signs the seed member in and joins the club the way the app does; with [shop] the club sells in the app. */
    private fun memberOfClub(shop: Boolean) {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // the menu builder is kept process-wide with the previous test's repositories
        Class.forName("reflection.AppComponents").getField("Companion").get(null).let { it.javaClass.getMethod("clearOther").invoke(it) }
        if (shop) assertTrue(StubServer.get().licenseShop("f-100"))
        assertEquals(Status.SUCCESS, SignedInMember.chooseClub(app, "f-100").status)
    }

    /** Buys the seed product and has its payment marked paid, as the payment provider would. */
    private fun buy(productId: String) = runBlocking {
        val repository = PaymentsRepository(PaymentsStorage(app), PaymentsService("f-100", app, BaseClient.ClientConfig("1.0", 1, false)))
        val checkout = repository.prepareCheckout(
            listOf(productId), PaymentType.CREDIT_CARD, "GBP", emptyList(),
            "app://payment/success", "app://payment/failure", "", "", "Ann", "Member", "", false
        )
        assertTrue(StubServer.get().markPaymentPaid(checkout.getDataOrNull()!!.result!!.paymentId!!))
    }

    private fun titles(list: LinearLayout): List<String> = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<SolnotorTextView>(R.id.title)?.text?.toString()
    }

    private fun tap(list: LinearLayout, title: String) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<SolnotorTextView>(R.id.title)?.text?.toString() == title }
            .performClick()
    }

    /** Home opened on its More tab: the menu's rows once they are built. */
    private fun moreTab(): LinearLayout {
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForPage(app, "More")).setup().get()
        var rows: LinearLayout? = null
        Backend.await("the More tab's menu") {
            rows = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().firstOrNull()
                ?.view?.findViewById(R.id.listLayout)
            (rows?.childCount ?: 0) > 0
        }
        return rows!!
    }

    /** Follows the settings page the last tap started and waits for its rows. */
    private fun settingsPage(): LinearLayout {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
        val rows = page.requireViewById<LinearLayout>(R.id.listLayout)
        Backend.await("the settings page") { rows.childCount > 0 }
        return rows
    }

    private fun <T : AppCompatActivity> follow(type: Class<T>): T {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The credits screen's list of the member's packs, once both of its sections are laid out. */
    private fun creditPacks(): RecyclerView {
        val list = follow(UserCreditListActivity::class.java).requireViewById<RecyclerView>(R.id.recyclerView)
        Backend.await("the credit packages") { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val packs = list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<RecyclerView>(R.id.creditAvailableListView)
        packs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        packs.layout(0, 0, 1080, 600)
        return packs
    }

    @Test
    fun theMoreTabLeadsToTheMembersCreditPackages() {
        memberOfClub(shop = true)
        buy("p-1")

        val menu = moreTab()
        assertEquals(listOf("My account", "Records", "Settings", "Feedback", "About"), titles(menu))
        tap(menu, "My account")
        val account = settingsPage()
        assertEquals(listOf("Subscriptions", "Credits", "Complaints"), titles(account))

        tap(account, "Credits")
        val packs = creditPacks()
        assertEquals(1, packs.adapter!!.itemCount)
        val card = packs.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("10-class pack", card.requireViewById<SolnotorTextView>(R.id.creditTitleView).text.toString())

        card.performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(UserCreditActivity::class.java.name, detail.component!!.className)
        assertTrue(StubServer.get().dump("purchases").contains("\"" + detail.getStringExtra("extra_purchase_id") + "\""))
    }

    @Test
    fun aCreditPackShowsItsUnitsLeftOfItsTotal() {
        memberOfClub(shop = true)
        buy("p-1")
        runBlocking {
            PaymentsRepository(PaymentsStorage(app), PaymentsService("f-100", app, BaseClient.ClientConfig("1.0", 1, false)))
                .performSuspendUseProduct(ExecutionMode.InFacility, "cl-3", "", false, true, "")
        }

        tap(moreTab(), "My account")
        tap(settingsPage(), "Credits")
        val packs = creditPacks()
        val card = packs.findViewHolderForAdapterPosition(0)!!.itemView
        // one class of the 10-class pack taken: 9 left of 10
        assertEquals("9/10", card.requireViewById<SolnotorTextView>(R.id.creditCountView).text.toString() +
                card.requireViewById<SolnotorTextView>(R.id.creditTotalView).text)
    }

    @Test
    fun aComplaintReachesTheClub() {
        memberOfClub(shop = true)
        tap(moreTab(), "My account")
        tap(settingsPage(), "Complaints")
        val claims = follow(ClaimsActivity::class.java)

        claims.requireViewById<EditText>(R.id.claimTopic).setText("Double charge")
        claims.requireViewById<EditText>(R.id.claimText).setText("I was charged twice in May.")
        claims.requireViewById<View>(R.id.btnSend).performClick()

        Backend.await("the complaint to be taken") { claims.isFinishing }
        val kept = StubServer.get().dump("feedback")
        assertTrue(kept.contains("I was charged twice in May.") && kept.contains("Double charge") && kept.contains("f-100"))
    }

    @Test
    fun anEmptyComplaintIsRefusedAndTheFormStays() {
        memberOfClub(shop = true)
        val claims = Robolectric.buildActivity(ClaimsActivity::class.java, ClaimsActivity.createIntent(app)).setup().get()

        claims.requireViewById<View>(R.id.btnSend).performClick()

        Backend.await("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(claims.isFinishing)
        assertEquals("[]", StubServer.get().dump("feedback").replace("null", "[]"))
    }

    @Test
    fun aClubWithoutTheShopHasNoAccountBlock() {
        memberOfClub(shop = false)

        assertEquals(listOf("Records", "Settings", "Feedback", "About"), titles(moreTab()))
    }

    @Test
    fun aNotificationSwitchInSettingsIsSavedToTheMembersProfile() {
        memberOfClub(shop = false)
        tap(moreTab(), "Settings")
        val settings = settingsPage()
        assertTrue(titles(settings).containsAll(listOf("My facilities", "Heart rate monitor", "Notifications", "Music", "Calendar")))
        assertTrue((0 until settings.childCount).map { settings.getChildAt(it) }.any { it is TextView && it.text.toString() == app.getString(R.string.app_name) + " Version 6.4.1 (10)" })

        tap(settings, "Notifications")
        val page = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val rows = page.get().requireViewById<LinearLayout>(R.id.listLayout)
        Backend.await("the notification switches") { rows.childCount > 0 }
        val classes = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<SolnotorTextView>(R.id.title)?.text?.toString() == app.getString(R.string.settings_push_classes) }
        val switch = classes.requireViewById<Switch>(R.id.switchItemOther)
        assertFalse(switch.isChecked)
        switch.performClick()
        page.pause()

        Backend.await("the saved switch") { StubServer.get().dump("members").contains("\"mwc_pushnotification_classes\":\"true\"") }
    }

    /** Job #124: the music-connect switch, a plain row in Settings, keeps its setting when the screen is opened again. */
    @Test
    fun theMusicSettingIsKeptAcrossAReopen() {
        memberOfClub(shop = false)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(moreTab(), "Settings")
        val settings = settingsPage()
        val music = (0 until settings.childCount).map { settings.getChildAt(it) }
            .first { it.findViewById<SolnotorTextView>(R.id.title)?.text?.toString() == "Music" }
        assertEquals("a plain row shows no switch", View.GONE, music.requireViewById<View>(R.id.switchItemOther).visibility)
        music.performClick()
        val first = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        first.get().requireViewById<Switch>(R.id.music_connect_switch).performClick()
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(CommonActivity::class.java, CommonActivity.newIntent(1, app)).setup().get()
        assertTrue(again.requireViewById<Switch>(R.id.music_connect_switch).isChecked)
    }

    /** The device's calendars as CalendarContract serves them: one the member owns, one read-only. */
    class DeviceCalendars : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                val rows = listOf(
                    mapOf(Calendars._ID to 7L, Calendars.ACCOUNT_NAME to "ann@example.com", Calendars.CALENDAR_DISPLAY_NAME to "Ann's calendar",
                        Calendars.OWNER_ACCOUNT to "ann@example.com", Calendars.IS_PRIMARY to "1", Calendars.CALENDAR_ACCESS_LEVEL to Calendars.CAL_ACCESS_OWNER),
                    mapOf(Calendars._ID to 8L, Calendars.ACCOUNT_NAME to "ann@example.com", Calendars.CALENDAR_DISPLAY_NAME to "Holidays",
                        Calendars.OWNER_ACCOUNT to "ann@example.com", Calendars.IS_PRIMARY to "0", Calendars.CALENDAR_ACCESS_LEVEL to Calendars.CAL_ACCESS_READ)
                )
                rows.forEach { row -> addRow(projection!!.map { row[it] }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun theCalendarSettingChoosesADeviceCalendarForBookings() {
        memberOfClub(shop = false)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(DeviceCalendars::class.java, CalendarContract.AUTHORITY)
        tap(moreTab(), "Settings")
        tap(settingsPage(), "Calendar")

        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        val screen = follow(CommonActivity::class.java)
        val list = screen.requireViewById<RecyclerView>(R.id.melteLorList)
        // the owner's heading and the one calendar bookings can be written to
        Backend.await("the device calendars") { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(R.id.checkBox).performClick()

        assertEquals("Ann's calendar", DeviceCalendarUtils.getPreferredCalendar(app)!!.name)
        assertEquals(null, DeviceCalendarUtils.getSetupStatus(app))
    }

    /** The calendar setting's screen, once closed, is let go with its views: nothing keeps its list. */
    @Test
    fun theCalendarSettingsScreenOnceClosedIsLetGo() {
        memberOfClub(shop = false)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(DeviceCalendars::class.java, CalendarContract.AUTHORITY)
        val closed = openAndCloseTheCalendarScreen()
        Eventually.waitFor("the closed screen to be let go", 10_000) {
            System.gc()
            closed.get() == null
        }
    }

    private fun openAndCloseTheCalendarScreen(): WeakReference<CommonActivity> {
        val screen = Robolectric.buildActivity(CommonActivity::class.java, CommonActivity.newIntent(3, app)).setup()
        Backend.await("the device calendars") {
            (screen.get().requireViewById<RecyclerView>(R.id.melteLorList).adapter?.itemCount ?: 0) == 2
        }
        screen.pause().stop().destroy()
        return WeakReference(screen.get())
    }
}
