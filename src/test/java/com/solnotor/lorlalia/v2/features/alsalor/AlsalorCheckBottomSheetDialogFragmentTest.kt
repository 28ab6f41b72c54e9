package com.solnotor.lorlalia.v2.features.alsalor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.client.BaseClient
import app.client.getDataOrNull
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import payments.PaymentsRepository
import payments2.PaymentsService
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #112, a credit used to book: in the timetable, booking a class that needs a product while
 * the member holds a paid 10-class pack first shows the pack in the confirm sheet; confirming
 * books the class with one of the pack's units, closing the sheet books nothing. Without a credit
 * the club's products are offered, and the server books nothing.
 */
@RunWith(AppTestRunner::class)
class AlsalorCheckBottomSheetDialogFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    /** The member in the club; with [shop] the club sells in the app, with [pack] the member holds a paid 10-class pack. */
    private fun memberOfClub(shop: Boolean = true, pack: Boolean = true) {
        // a club that sells in the app checks a class's products before booking
        if (shop) assertTrue(StubServer.get().licenseShop("f-100"))
        SignedInMember.chooseClub(app, "f-100")
        if (pack) runBlocking {
            val repository = PaymentsRepository(PaymentsStorage(app), PaymentsService("f-100", app, BaseClient.ClientConfig("1.0", 1, false)))
            val checkout = repository.prepareCheckout(listOf("p-1"), PaymentType.CREDIT_CARD, "GBP", emptyList(), "", "", "", "", "Ann", "Member", "", false)
            assertTrue(StubServer.get().markPaymentPaid(checkout.getDataOrNull()!!.result!!.paymentId!!))
        }
    }

    private fun participants(classId: String): List<String> =
        JsonParser.parseString(StubServer.get().dump("classes")).asJsonArray.map { it.asJsonObject }
            .first { it.get("id").asString == classId }.getAsJsonArray("participants")?.map { it.asJsonObject.get("userId").asString } ?: emptyList()

    private fun sheetIn(fm: FragmentManager): AlsalorCheckBottomSheetDialogFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment -> f as? AlsalorCheckBottomSheetDialogFragment ?: if (f.isAdded) sheetIn(f.childFragmentManager) else null }

    /** The timetable on the day after tomorrow, "book" tapped on HIIT (a class that needs a product), and the sheet once it shows the pack. */
    private fun bookHiit(): Pair<CalendarEventsActivity, AlsalorCheckBottomSheetDialogFragment> {
        val screen = tapBookOnHiit()
        var sheet: AlsalorCheckBottomSheetDialogFragment? = null
        Backend.await("the confirm sheet with the pack") {
            sheet = sheetIn(screen.supportFragmentManager)
            sheet?.view?.findViewById<TextView>(R.id.alsalorCheckCreditTitleView)?.text?.toString() == "10-class pack"
        }
        return screen to sheet!!
    }

    private fun tapBookOnHiit(): CalendarEventsActivity {
        val screen = Robolectric.buildActivity(CalendarEventsActivity::class.java, CalendarEventsActivity.newInstance(app, "Classes")).setup().get()
        screen.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(2)!!.select()
        Backend.await("the day's classes") { (screen.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.class_name).text.toString() == "HIIT" }
            .requireViewById<View>(R.id.class_action_button).performClick()
        return screen
    }

    @Test
    fun theCreditIsShownAndConfirmingBooksTheClass() {
        memberOfClub()
        val (_, sheet) = bookHiit()
        val view = sheet.requireView()
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.creditInfoContainerBlock).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.subscriptionInfoContainerBlock).visibility)
        assertEquals("10", view.requireViewById<TextView>(R.id.alsalorCheckCreditUsedStepLabelView).text.toString())
        assertEquals("/10", view.requireViewById<TextView>(R.id.alsalorCheckCreditStepTotFractionLabelView).text.toString())

        view.requireViewById<View>(R.id.btnNextStepView).performClick()

        Backend.await("the booking on the server") { participants("cl-3").contains(SignedInMember.USER_ID) }
        // the booking used one of the pack's units
        assertEquals(9, JsonParser.parseString(StubServer.get().dump("purchases")).asJsonArray.single().asJsonObject.get("unitsLeft").asInt)
    }

    @Test
    fun closingTheSheetBooksNothing() {
        memberOfClub()
        val (_, sheet) = bookHiit()

        sheet.dismiss()
        ShadowLooper.idleMainLooper()

        assertFalse(sheet.isAdded)
        assertFalse(participants("cl-3").contains(SignedInMember.USER_ID))
    }

    @Test
    fun withoutACreditTheClubsProductsAreOffered() {
        memberOfClub(pack = false)
        val screen = tapBookOnHiit()

        Backend.await("the club's products") { screen.supportFragmentManager.findFragmentByTag("ProductPurchasableDialogFragment") != null }
        assertFalse(participants("cl-3").contains(SignedInMember.USER_ID))
    }

    @Test
    fun withoutACreditTheServerRefusesTheBookingWhereTheAppDoesNotCheck() {
        // a club without the shop licence: the app books without asking for the class's products
        memberOfClub(shop = false, pack = false)
        val screen = tapBookOnHiit()

        Backend.await("the club's products") { screen.supportFragmentManager.findFragmentByTag("ProductPurchasableDialogFragment") != null }
        assertFalse(participants("cl-3").contains(SignedInMember.USER_ID))
    }
}
