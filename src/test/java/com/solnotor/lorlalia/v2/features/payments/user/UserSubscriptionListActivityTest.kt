package com.solnotor.lorlalia.v2.features.payments.user

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.BaseClient
import app.client.getDataOrNull
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payments.PaymentsRepository
import payments2.PaymentsService
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #113, my subscriptions: the list shows the member's subscriptions (not credit packs), a row
 * opens the subscription, and cancelling it there reaches the pay service and shows its new state.
 */
@RunWith(AppTestRunner::class)
class UserSubscriptionListActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    /** Buys the seed product and, with [pay], has its payment marked paid, as the payment provider would. */
    private fun buy(productId: String, pay: Boolean = true): String? = runBlocking {
        val repository = PaymentsRepository(PaymentsStorage(app), PaymentsService("f-100", app, BaseClient.ClientConfig("1.0", 1, false)))
        val checkout = repository.prepareCheckout(
            listOf(productId), PaymentType.CREDIT_CARD, "GBP", emptyList(),
            "app://payment/success", "app://payment/failure", "", "", "Ann", "Member", "", false
        )
        val paymentId = checkout.getDataOrNull()!!.result!!.paymentId!!
        if (!pay) return@runBlocking null
        assertTrue(StubServer.get().markPaymentPaid(paymentId))
        repository.getSuspendPurchaseList().getDataOrNull()!!.first { it.productId == productId }.id!!
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun aSubscriptionIsListedOpenedAndCancelled() {
        buy("p-1")
        // a membership whose checkout was left unpaid is not one of the member's subscriptions
        buy("p-2", pay = false)
        val membership = buy("p-2")

        val list = Robolectric.buildActivity(UserSubscriptionListActivity::class.java, UserSubscriptionListActivity.newIntent(app)).setup().get()
        val rows = list.requireViewById<RecyclerView>(R.id.rvSubscriptions)
        Backend.await("the subscriptions") { (rows.adapter?.itemCount ?: 0) > 1 }
        // the section title and the membership: the credit pack is not a subscription
        assertEquals(2, rows.adapter!!.itemCount)
        val row = laidOut(rows).findViewHolderForAdapterPosition(1)!!.itemView
        // a membership has no count of units: unlimited
        assertEquals(app.getString(R.string.unlimited), row.requireViewById<TextView>(R.id.subscriptionUnitLimitLabelView).text.toString())
        row.performClick()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UserSubscriptionActivity::class.java.name, opened.component!!.className)
        assertEquals(membership, opened.getStringExtra("extra_purchase_id"))
        val detail = Robolectric.buildActivity(UserSubscriptionActivity::class.java, opened).setup().get()
        val cancel = detail.requireViewById<View>(R.id.btnCancelSubscription)
        Backend.await("the membership") { cancel.visibility == View.VISIBLE }
        assertEquals("Monthly membership", detail.requireViewById<TextView>(R.id.txtName).text.toString())

        cancel.performClick()
        Backend.await("the cancelled state") { detail.requireViewById<TextView>(R.id.txtStatus).text.toString() == "Canceled" }
        assertTrue(StubServer.get().dump("purchases").contains("\"Canceled\""))
        assertEquals(View.GONE, cancel.visibility)
    }
}
