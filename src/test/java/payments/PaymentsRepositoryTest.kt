package payments

import android.app.Application
import android.os.Looper
import app.client.BaseClient
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.network.Resource2
import app.result.Failure
import app.result.Success
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payments2.PaymentsService
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * The rules the payment jobs (#110-#115) rest on, through the payments repository as the view models
 * use it, against the stubs/ pay service: products of a club, a checkout that stays unpaid until the
 * payment is marked paid, a credit used for a class and given back, a subscription cancelled, a
 * claim sent to the club.
 */
@RunWith(AppTestRunner::class)
class PaymentsRepositoryTest {

    private lateinit var app: Application
    private lateinit var repository: PaymentsRepository

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        repository = PaymentsRepository(
            PaymentsStorage(app),
            PaymentsService("f-100", app, BaseClient.ClientConfig("1.0", 1, false))
        )
    }

    /** Buys a product and has the stubs/ payment marked paid, as the payment provider would. */
    private fun buy(productId: String): String = runBlocking {
        val checkout = repository.prepareCheckout(
            listOf(productId), PaymentType.CREDIT_CARD, "GBP", emptyList(),
            "app://payment/success", "app://payment/failure", "", "", "Ann", "Member", "", false
        )
        val paymentId = checkout.getDataOrNull()!!.result!!.paymentId!!
        assertEquals("Pending", repository.getPaymentStatus(paymentId).getDataOrNull()!!.status)
        assertTrue(StubServer.get().markPaymentPaid(paymentId))
        repository.getSuspendPurchaseList().getDataOrNull()!!.first { it.productId == productId }.id!!
    }

    @Test
    fun theClassClubsProductsAreListedAndKeptForTheProductScreen() = runBlocking {
        val result = repository.getProducts(ExecutionMode.InFacility, "cl-1", EntityType.Class, null, 0, 40, 40)

        val products = result.getDataOrNull()!!
        assertEquals(listOf("10-class pack", "Monthly membership"), products.map { it.name })
        val pack = repository.getLocalProduct("p-1").getDataOrNull()!!
        assertTrue(pack.isPackage)
        assertEquals(9000, pack.price!!.amount)
        assertEquals(10, pack.duration!!.unitsAmount)
        assertTrue(repository.getLocalProduct("p-9") is Failure)
    }

    @Test
    fun aCheckoutIsUnpaidUntilThePaymentIsMarkedPaid() = runBlocking {
        val checkout = repository.prepareCheckout(
            listOf("p-1"), PaymentType.CREDIT_CARD, "GBP", emptyList(),
            "app://payment/success", "app://payment/failure", "", "", "Ann", "Member", "", false
        )
        val paymentId = checkout.getDataOrNull()!!.result!!.paymentId!!

        // nothing is held until the payment is made
        assertEquals(emptyList<Any>(), repository.getSuspendPurchaseList().getDataOrNull())

        assertTrue(StubServer.get().markPaymentPaid(paymentId))
        assertEquals("succeeded", repository.getPaymentStatus(paymentId).getDataOrNull()!!.status)
        val bought = repository.getSuspendPurchaseList().getDataOrNull()!!.single()
        val active = repository.getSuspendPurchaseWithHistory(bought.id!!, true).getDataOrNull()!!
        assertEquals("Active", active.purchase!!.status)
        assertEquals("10", active.purchase!!.unitsLeft)
        // no unit used yet
        assertEquals(emptyList<Any>(), active.historyItemList)
        // the purchase is kept on the device for the credit screens
        assertEquals("Active", repository.getSuspendLocalPurchaseWithHistory(bought.id).getDataOrNull()!!.purchase!!.status)
    }

    @Test
    fun aCheckoutWithoutAProductIsRefused() = runBlocking {
        val refused = repository.prepareCheckout(
            emptyList(), PaymentType.CREDIT_CARD, "GBP", emptyList(), "", "", "", "", "", "", "", false
        )

        assertEquals("Choose a product.", refused.getErrorMessage())
    }

    @Test
    fun aCreditIsTakenForAClassAndGivenBackWhenTheUseIsReverted() = runBlocking {
        val none = repository.performSuspendUseProduct(ExecutionMode.InFacility, "cl-1", "", true, true, "Spinning")
        assertEquals("You have no credit for this. Buy a product first.", none.getErrorMessage())

        val purchaseId = buy("p-1")
        val permission = repository.getPermissionForExecutionInfo(ExecutionMode.InFacility, "cl-1", null, EntityType.Class, null)
        assertEquals(purchaseId, permission.getDataOrNull()!!.userProductId)

        assertEquals(true, repository.performSuspendUseProduct(ExecutionMode.InFacility, "cl-1", purchaseId, true, true, "Spinning").getDataOrNull())
        val used = repository.getSuspendPurchaseWithHistory(purchaseId, true).getDataOrNull()!!
        assertEquals("9", used.purchase!!.unitsLeft)
        assertEquals("cl-1", used.historyItemList!!.first { it.operations == listOf("use") }.classId)

        assertTrue(repository.performSuspendRevertProductUsage("cl-1", purchaseId) is Success)
        assertEquals("10", repository.getSuspendPurchaseWithHistory(purchaseId).getDataOrNull()!!.purchase!!.unitsLeft)
        // nothing left to give back
        assertTrue(repository.performSuspendRevertProductUsage("cl-1", purchaseId) is Failure)
    }

    @Test
    fun onlyASubscriptionCanBeCancelledOrGetANewPaymentMethod() = runBlocking {
        val pack = buy("p-1")
        val membership = buy("p-2")

        assertEquals("This purchase is not a subscription.", repository.performDeletePurchase(pack).getErrorMessage())
        assertEquals(true, repository.performDeletePurchase(membership).getDataOrNull())
        assertEquals("Canceled", repository.getSuspendPurchaseWithHistory(membership).getDataOrNull()!!.purchase!!.status)

        // a paused purchase only: an active one can't be unpaused
        assertTrue(repository.unpausePurchase(pack) is Failure)
        val session = awaitResource(repository.changePaymentMethod(membership, "app://subscription/success", "app://subscription/failure"))
        assertTrue(session.data!!.url!!.startsWith("http://localhost:18765/checkout/"))
        assertEquals(Status.ERROR, awaitResource(repository.changePaymentMethod(pack, "a", "b")).status)
    }

    @Test
    fun aClaimIsKeptForTheClubAndAnEmptyOneIsNot() {
        assertEquals(true, awaitResource(repository.sendClaims("f-100", "Billing", "I was charged twice.")).data)
        assertTrue(StubServer.get().dump("feedback").contains("I was charged twice."))

        assertFalse(awaitResource(repository.sendClaims("f-100", "Billing", " ")).data!!)
    }

    /** The first finished value of a repository LiveData (it emits loading first). */
    private fun <T> awaitResource(liveData: androidx.lifecycle.LiveData<Resource2<T>>): Resource2<T> {
        var last: Resource2<T>? = null
        val observer = androidx.lifecycle.Observer<Resource2<T>> { last = it }
        liveData.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while ((last == null || last!!.status == Status.LOADING) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        liveData.removeObserver(observer)
        assertNotNull(last)
        return last!!
    }
}
