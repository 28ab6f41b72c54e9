package com.solnotor.lorlalia.v2.features.alsalor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fendavia.ui2.SubscriptionsTileFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.payments.ProductActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #110, the products a member can buy, as the club tab's "Membership" tile opens them: the
 * sheet lists the club's products from the payments server, and a tap on one opens its product
 * screen (job #111) for that product.
 */
@RunWith(AppTestRunner::class)
class ProductPurchasableDialogFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theMembershipTileListsTheClubsProductsAndOpensOne() {
        val host = DialogHostActivity.start()
        val tile = SubscriptionsTileFragment.create("", "Membership", "Buy a pack or a plan", "")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        tile.requireView().performClick()
        ShadowLooper.idleMainLooper()

        val sheet = host.supportFragmentManager.findFragmentByTag("ProductPurchasableDialogFragment") as ProductPurchasableDialogFragment
        val list = sheet.requireView().requireViewById<RecyclerView>(R.id.productPurchasableRecyclerView)
        Backend.await("the club's products") { (list.adapter?.itemCount ?: 0) > 0 && list.visibility == View.VISIBLE }

        val shown = rows(list)
        val names = shown.flatMap { listOfNotNull(it.text(R.id._title), it.text(R.id._subTitle)) }.filter { it.isNotEmpty() }
        assertTrue(names.toString(), names.containsAll(listOf("10-class pack", "Monthly membership")))

        shown.first { it.text(R.id._title) == "10-class pack" }.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ProductActivity::class.java.name, started.component!!.className)
        assertEquals("10-class pack", started.getStringExtra("name"))
    }
}
