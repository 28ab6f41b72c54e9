package com.solnotor.lorlalia.v2.features.user.myfacilities

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accounts.ServiceProvider
import app.lorlalia.service.UserWebService
import app.nordelio.ui.NordeLioItem
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityDataDeletionRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityUserStatusRequest
import com.solnotor.lorlalia.v2.features.facility.find.FindFacilityMapActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #27, my clubs: the screen lists the member's clubs of the chosen club's chain from the server,
 * each by its name and address, and choosing another one switches the app to it and opens home. A
 * member left with no club is sent to the map to find one.
 */
@RunWith(AppTestRunner::class)
class MyFacilitiesActivityTest {

    @Test
    fun bothClubsAreListedByNameAndChoosingAnotherSwitchesToItAndOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        val account = SignedInMember.signIn(app)
        // The member also belongs to the chain's second club.
        (ServiceProvider.getInstance(app).createSecondaryService(account, app.getString(R.string.lorlalia_app_id)) as UserWebService)
            .joinFacility(FacilityUserStatusRequest().setFacilityId("f-200"))
        // The member uses the app in the first club, so the list is narrowed to that club's chain.
        SignedInMember.chooseClub(app, "f-100")

        val screen = Robolectric.buildActivity(MyFacilitiesActivity::class.java,
            Intent(app, MyFacilitiesActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        Backend.await("both clubs listed") { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as FastAdapter<NordeLioItem>
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(setOf("Kinective Downtown 1 Market Street", "Kinective Riverside 20 River Road"),
            rows.map { it.requireViewById<TextView>(R.id.nordelio_name).text.toString() + " " + it.requireViewById<TextView>(R.id.nordelio_place).text }.toSet())
        val riverside = (0 until 2).first { adapter.getItem(it).facilityItem.getFacilityId() == "f-200" }
        // each row shows its actions, and the chosen club's row is marked
        assertTrue(rows.all { it.requireViewById<View>(R.id.nordelio_actions).height > 0 })
        val chosen = list.findViewHolderForAdapterPosition(1 - riverside)!!.itemView.requireViewById<View>(R.id.nordelio_container)
        assertTrue(chosen.height > 0 && (chosen.background as ColorDrawable).alpha > 0)
        list.findViewHolderForAdapterPosition(riverside)!!.itemView.performClick()

        Backend.await("home opened") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("f-200", FacilityConstants.selectedFacilityId)
    }

    @Test
    fun aMemberWithNoClubIsSentToTheMapToFindOne() {
        val app = RuntimeEnvironment.getApplication()
        val account = SignedInMember.signIn(app)
        (ServiceProvider.getInstance(app).createSecondaryService(account, app.getString(R.string.lorlalia_app_id)) as UserWebService)
            .unJoinFacility(FacilityDataDeletionRequest().setFacilityId("f-100"))
        FacilityConstants.facilityId = "f-100"

        Robolectric.buildActivity(MyFacilitiesActivity::class.java, Intent(app, MyFacilitiesActivity::class.java)).setup()

        Backend.await("the map opened") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(FindFacilityMapActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
