package com.solnotor.lorlalia.v2.features.payments

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import payments2.PaymentsService
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import payments.PaymentsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #111, a product's screen and its checkout, as the products sheet opens it for the club's
 * 10-class pack: the screen shows the product from the payments server with a payment method
 * chosen; "buy" prepares the checkout there (a pending payment with a pending purchase) and opens
 * its payment page in the browser, which pays nothing: the payment stays pending. Back from the
 * page, the result screen tells of a payment made only once the server has it paid. A method saved
 * with a checkout that was paid is offered on the next one.
 */
@RunWith(AppTestRunner::class)
class ProductActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        // the member has chosen the club in the app, as the checkout reads the member's status there
        SignedInMember.chooseClub(app, "f-100")
        // the products sheet the member opens it from has fetched and stored the club's products
        runBlocking { PaymentsRepository(PaymentsStorage(app), PaymentsService("f-100", app, AppVersionConfig.config)).getProducts(null, null, null, null, 0, 20, 20) }
        // a browser to open the payment page in
        val browser = shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("org.example.browser", "Browser"))
        shadowOf(app.packageManager).addIntentFilterForActivity(browser.componentName, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") })
    }

    /** The pack's screen, as the products sheet opens it, once it shows the product. */
    private fun packScreen(): ProductActivity {
        val intent = ProductActivity.createIntent("p-1", app).putExtra("name", "10-class pack").putExtra("image", "").putExtra("extra", "")
        val screen = Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get()
        Backend.await("the product") { screen.requireViewById<View>(R.id.container).visibility == View.VISIBLE }
        return screen
    }

    /** "Buy" tapped: the page the app opens. */
    private fun buy(screen: ProductActivity): Intent {
        screen.requireViewById<View>(R.id.buyButton).performClick()
        Backend.await("the checkout") { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity
    }

    private fun payments() = JsonParser.parseString(StubServer.start().dump("payments")).asJsonArray.map { it.asJsonObject }

    @Test
    fun buyingAPackOpensThePaymentPageAndStaysUnpaid() {
        val screen = packScreen()
        assertEquals("Ten classes, valid six months.", screen.requireViewById<TextView>(R.id.productDescription).text.toString())

        val page = buy(screen)

        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(payments().single().get("url").asString, page.dataString)
        // the page shows the payment as it stands, and no result screen tells of a payment made
        assertEquals("Pending", JsonParser.parseString(URL(page.dataString).readText()).asJsonObject.get("status").asString)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("Pending", payments().single().get("status").asString)
        val purchases = JsonParser.parseString(StubServer.start().dump("purchases")).asJsonArray.map { it.asJsonObject }
        assertTrue(purchases.any { it.get("productId").asString == "p-1" && it.get("status").asString == "PendingPayment" })
    }

    /** The payment page's answer, without following where it sends the member. */
    private fun open(page: Intent) = (URL(page.dataString).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }

    @Test
    fun theResultScreenSaysThePaymentWentThroughOnlyOnceTheServerDoes() {
        val page = buy(packScreen())
        val payment = payments().single()
        // unpaid, the page sends the member nowhere
        assertNull(open(page).getHeaderField("Location"))

        // paid, the page sends the member back to the success address the app gave it, naming the payment
        assertTrue(StubServer.start().markPaymentPaid(payment.get("id").asString))
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(open(page).getHeaderField("Location")))
        assertEquals(PaymentResultActivity::class.java.name, app.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        val result = Robolectric.buildActivity(PaymentResultActivity::class.java, back).setup().get()
        fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        Backend.await("the success message") { message() == app.getString(R.string.payment_result_success) }
        assertEquals(Activity.RESULT_OK, shadowOf(result).resultCode)
    }

    @Test
    fun theMethodAPaidCheckoutSavedIsOfferedNextTime() {
        val first = packScreen()
        assertEquals(0, first.requireViewById<RecyclerView>(R.id.paymentMethodsRecycler).adapter!!.itemCount)
        first.requireViewById<SwitchCompat>(R.id.futureUsageSwitch).performClick()
        buy(first)
        assertTrue(StubServer.start().markPaymentPaid(payments().single().get("id").asString, "Visa", "4242"))

        val methods = packScreen().requireViewById<RecyclerView>(R.id.paymentMethodsRecycler)
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        methods.layout(0, 0, 1080, 1920)
        assertEquals(1, methods.adapter!!.itemCount)
        assertEquals("Visa *****4242", methods.getChildAt(0).requireViewById<TextView>(R.id.paymentMethodItemLabelView).text.toString())
    }
}
