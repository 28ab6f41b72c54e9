/*
 * Kotlin extensions that format dates and prices, build and read the app's payment and
 * subscription callback URIs, open the hosted checkout page, and turn the purchase conditions
 * sentence into three tappable links. Callback URIs use the client_version_name string resource as
 * their scheme and "payment" or "subscription" as their host. The is…Callback checks match on
 * exactly that pair, and the get…Parameter readers pull back the query values that
 * buildCallbackUri writes.
 */
package app.payment

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Checkout
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.sdk.theme.SolnotorTheme
import hv.LinkSpan
import java.util.Date
import app.purchase2.Price

/**
 * Shows date, time and year in the context's locale; formatDateTime2 leaves out the time.
 */
fun Date.formatSubscriptionDate(context: Context): String =
    DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)

fun Date.formatDateTime2(context: Context) =
    DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)

/**
 * The amount is in hundredths, so 999 becomes 9.99 in the price's currency.
 */
fun Price.formatAmount() = PaymentHelper.formatPrice(amount.toFloat(), currency)

/**
 * Only the exact value "success" counts; a missing or other result is treated as not successful.
 */
fun Uri.isSuccessResult() = getQueryParameter("result") == "success"

fun Uri.getIdParameter() = getQueryParameter("id") ?: ""

fun Uri.getContentParameter() = getQueryParameter("content") ?: ""

/**
 * Unlike the other readers this stays nullable, and the value has had its underscores removed by
 * buildCallbackUri.
 */
fun Uri.getPaymentTypeParameter() = getQueryParameter("paymentType")

fun Uri.getPaymentIdParameter() = getQueryParameter("paymentid") ?: ""

fun Uri.isPaymentCallback(context: Context) =
    scheme == context.getString(R.string.client_version_name) && host == "payment"

fun Uri.isSubscriptionCallback(context: Context) =
    scheme == context.getString(R.string.client_version_name) && host == "subscription"

fun Context.buildSubscriptionFailureUrl(id: String, content: String) =
    buildCallbackUri(this, "subscription", "failure", id, content, null)

fun Context.buildSubscriptionSuccessUrl(id: String, content: String) =
    buildCallbackUri(this, "subscription", "success", id, content, null)

fun Context.buildPaymentFailureUrl(productId: String, content: String, paymentType: PaymentType) =
    buildCallbackUri(this, "payment", "failure", productId, content, paymentType)

fun Context.buildPaymentSuccessUrl(productId: String, content: String, paymentType: PaymentType) =
    buildCallbackUri(this, "payment", "success", productId, content, paymentType)

private fun buildCallbackUri(
    context: Context,
    type: String,
    result: String,
    id: String,
    content: String,
    paymentType: PaymentType?
) = Uri.Builder()
    .scheme(context.getString(R.string.client_version_name))
    .authority(type)
    .appendPath("callback")
    .appendQueryParameter("result", result)
    .appendQueryParameter("id", id)
    .appendQueryParameter("paymentType", (paymentType?.toString() ?: "").replace("_", ""))
    .appendQueryParameter("content", content)
    .build()
    .toString()

fun Context.openCheckout(checkout: Checkout) {
    // The address resource must end with "/" because "checkout/checkout" is appended directly; the
    // session and account ids are inserted without URL encoding.
    val checkoutUrl = "${getString(R.string.pay_service_address)}checkout/checkout?session-id=${checkout.sessionId}&connected-account-id=${checkout.connectedAccountId}"
    openCustomTab(checkoutUrl)
}

fun TextView.setConditionsText(
    clickOnSales: () -> Unit,
    clickOnCancellation: () -> Unit,
    clickOnMinors: () -> Unit
) {
    val linkColor = SolnotorTheme.getOrCreate(context).disabledColor
    val conditionText = context.getString(R.string.payments_buy_conditions)
    val salesConditionsText = context.getString(R.string.payments_sales_conditions)
    val cancellationPolicyText = context.getString(R.string.payments_cancellation_policy)
    val minorsText = context.getString(R.string.payments_liability_disclaimer)
    // The format string takes the phrases in the order sales, minors, cancellation.
    val text = String.format(conditionText, salesConditionsText, minorsText, cancellationPolicyText)
    val span = SpannableStringBuilder(text)
    // Each link covers the first occurrence of its phrase in the formatted text; a phrase that
    // does not appear gives an index of -1, and setSpan throws.
    span.setSpan(LinkSpan(linkColor) { clickOnSales() }, text.indexOf(salesConditionsText), text.indexOf(salesConditionsText) + salesConditionsText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    span.setSpan(LinkSpan(linkColor) { clickOnMinors() }, text.indexOf(minorsText), text.indexOf(minorsText) + minorsText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    span.setSpan(LinkSpan(linkColor) { clickOnCancellation() }, text.indexOf(cancellationPolicyText), text.indexOf(cancellationPolicyText) + cancellationPolicyText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = span
    // LinkMovementMethod is what routes taps on the text to clickable spans.
    movementMethod = LinkMovementMethod.getInstance()

}
