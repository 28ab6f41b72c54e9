package app.credits

import android.app.Application
import androidx.lifecycle.LiveData
import app.client.BaseClient
import app.client.getDataOrNull
import app.credits2.CreditAvailableHorizontalListModelView
import app.credits2.TitleModelView
import app.result.Result
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import payments.PaymentsRepository
import payments2.PaymentsService
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * The rule the credits screens (#114) rest on: the member's credit packs, not memberships, fill
 * the "active credits" section with their units left; without a pack nothing is listed.
 */
@RunWith(AppTestRunner::class)
class CreditPackageViewModelTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun buy(productId: String) = runBlocking {
        val repository = PaymentsRepository(PaymentsStorage(app), PaymentsService("f-100", app, BaseClient.ClientConfig("1.0", 1, false)))
        val checkout = repository.prepareCheckout(
            listOf(productId), PaymentType.CREDIT_CARD, "GBP", emptyList(),
            "app://payment/success", "app://payment/failure", "", "", "Ann", "Member", "", false
        )
        assertTrue(StubServer.get().markPaymentPaid(checkout.getDataOrNull()!!.result!!.paymentId!!))
    }

    private fun <T> valueOf(data: LiveData<Result<T>>): Result<T> {
        var value: Result<T>? = null
        data.observeForever { value = it }
        Backend.await("the slots") { value != null }
        return value!!
    }

    @Test
    fun aBoughtPackIsAnActiveCreditWithItsUnits() {
        buy("p-1")
        buy("p-2")

        val slots = valueOf(CreditPackageViewModel().getCreditPurchaseModelViewListLiveData(app)).getDataOrNull()!!

        assertEquals(2, slots.size)
        assertTrue(slots[0] is TitleModelView)
        val packs = (slots[1] as CreditAvailableHorizontalListModelView).itemList
        assertEquals(listOf("10-class pack"), packs.map { it.title })
        assertEquals(10, packs.single().usedStepCount)
        assertEquals(10, packs.single().totalStepCount)
    }

    @Test
    fun withoutAPackNothingIsListed() {
        buy("p-2")

        val slots = valueOf(CreditPackageViewModel().getCreditPurchaseModelViewListLiveData(app)).getDataOrNull()!!

        assertTrue(slots.isEmpty())
    }
}
