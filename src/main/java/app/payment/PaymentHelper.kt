/*
 * Formats prices and plan periods, maps server error codes to messages, builds the selectable
 * payment-method rows and converts subscription and query-carrying URLs to and from path form.
 * Prices arrive in hundredths and are shown with the currency's symbol and default decimals. The
 * "bank" flag in the "Payment" preferences is set by markBankPaymentSelected and read by
 * hasBankPayment. encodeQueryAsPath and decodeLastPathSegment are inverses: a query hidden in an
 * extra path segment by the first is turned back into a query by the second. getSubscriptionUrl
 * builds a path that getSubscriptionIdFromUri parses back into an id.
 */
package app.payment

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.edit
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Currency
import kotlin.math.pow
import app.ext.dpToPx
import app.purchase2.Purchase2

object PaymentHelper {

    /**
     * Reads the flag that markBankPaymentSelected writes, so it is false until that method has run
     * once; no code here sets it back to false.
     */
    fun hasBankPayment(context: Context) =
        context.getSharedPreferences("Payment", Context.MODE_PRIVATE).getBoolean("bank", false)

    // The amount is given in hundredths and is always divided by 100
    @SuppressLint("DefaultLocale")
    fun formatPrice(amount: Float, currency: String): String {
        // Currency.getInstance throws on an unknown ISO code, and runCatching turns that into
        // null, so the price is still formatted, with 2 decimals and no symbol.
        val currencyInfo = runCatching { Currency.getInstance(currency) }.getOrNull()
        val decimals = if (currencyInfo == null) 2 else currencyInfo.defaultFractionDigits
        val value = amount / 10.0.pow(2).toInt()
        // Example: 1250f in "EUR" gives 12.5 and "%.2f", so "12.50" plus the euro symbol; "JPY"
        // has 0 decimals, so the value is truncated to "12". String.format uses the default
        // locale, so the decimal separator can be a comma.
        val amountString = if (decimals >= 1) String.format("%.${decimals}f", value) else value.toInt().toString()
        val currencySymbol = currencyInfo?.symbol ?: ""
        return "$currencySymbol$amountString"
    }

    fun formatPriceString(amountString: String, currency: String): String {
        // Text that is not a number is priced as 0, so "abc" in "EUR" shows as the symbol plus
        // "0.00" rather than failing.
        val value = amountString.toFloatOrNull() ?: 0f
        return formatPrice(value, currency)
    }

    /**
     * Only "month" has a plural form; a null or unrecognised period falls back to the day label.
     */
    fun getRecurrencyLabel(context: Context, recurrency: String?, plural: Boolean = false) =
        when (recurrency) {
            "day" -> context.getString(R.string.payments_recurrency_day)
            "week" -> context.getString(R.string.payments_recurrency_week)
            "month" -> context.getString(if (plural) R.string.payments_recurrency_months else R.string.payments_recurrency_month)
            "year" -> context.getString(R.string.payments_recurrency_year)
            else -> context.getString(R.string.payments_recurrency_day)
        }

    fun showError(context: Context, type: String) {
        val errorMessage = getErrorMessage(context, type)
        // Codes without a mapped message are shown raw, so the user still sees something for new
        // server codes.
        Toast.makeText(context, errorMessage ?: type, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns null for a null or unknown code, which leaves the fallback text to the caller.
     */
    fun getErrorMessage(context: Context, error: String?) = when (error) {
        "productnotfound" -> context.getString(R.string.product_not_found)
        "noproductactive" -> context.getString(R.string.no_active_products_failure)
        "nopermissions" -> context.getString(R.string.product_no_permissions)
        "nomember" -> context.getString(R.string.product_no_member)
        "packagealreadybought" -> context.getString(R.string.product_already_bought)
        "subscriptionalreadybought" -> context.getString(R.string.package_already_bought)
        "nosalesconditions" -> context.getString(R.string.product_no_sales_conditions)
        "noproductscompatibledate" -> context.getString(R.string.product_no_compatible_date)
        "nounits" -> context.getString(R.string.product_max_reached_failure)
        "nounitsday" -> context.getString(R.string.product_max_daily_reached_failure)
        "nounitsweek" -> context.getString(R.string.product_max_weekly_reached_failure)
        else -> null
    }

    @SuppressLint("ClickableViewAccessibility")
    fun createPaymentMethodView(
        context: Context,
        paymentType: PaymentType,
        title: Int,
        icon: Int,
        selected: Boolean,
        checked: (View, Boolean) -> Unit
    ): View {
        val theme = SolnotorTheme.getOrCreate(context)

        val v = RelativeLayout(context)
        v.gravity = Gravity.CENTER_VERTICAL
        // The payment type is stored as the row's tag so whoever handles the click can tell which
        // method the row stands for.
        v.tag = paymentType
        v.applySolnotorTheme(SolnotorTheme.Type.ItemBackground)
        val padding = 16.dpToPx()
        v.setPadding(padding, padding, padding, padding)
        // The callback gets the row and the selected value captured when the row was built; the
        // flag is not toggled by clicks.
        v.setOnClickListener { onRowClick(checked, v, selected, it) }

        val checkbox = ImageView(context)
        checkbox.id = R.id.image
        checkbox.setImageResource(R.drawable.ic_ico_24_other_circle_outlined)
        checkbox.setColorFilter(theme.errorColor)
        val checkboxParams = RelativeLayout.LayoutParams(24.dpToPx(), 24.dpToPx())
        checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        v.addView(checkbox, checkboxParams)

        val imageIcon = ImageView(context)
        imageIcon.id = R.id.icon
        imageIcon.setImageResource(icon)
        imageIcon.setColorFilter(theme.errorColor)
        val imageParams = RelativeLayout.LayoutParams(24.dpToPx(), 24.dpToPx())
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        v.addView(imageIcon, imageParams)

        val t = TextView(context)
        t.setText(title)
        t.applySolnotorStyle(SolnotorStyle.Style.StandardBold)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.marginStart = 8.dpToPx()
        params.marginEnd = 8.dpToPx()
        // The title stretches between the icon at the start and the circle at the end; both rules
        // find those views through the ids R.id.icon and R.id.image, so they must stay distinct.
        params.addRule(RelativeLayout.START_OF, R.id.image)
        params.addRule(RelativeLayout.END_OF, R.id.icon)
        v.addView(t, params)

        return v
    }

    private fun onRowClick(checked: (View, Boolean) -> Unit, layout: RelativeLayout, selected: Boolean, it: View) {
        checked(layout, selected)
    }

    fun markBankPaymentSelected(context: Context) {
        val settings = context.getSharedPreferences("Payment", Context.MODE_PRIVATE)
        settings.edit {
            putBoolean("bank", true)
        }
    }

    fun getSubscriptionUrl(context: Context, purchase: Purchase2) =
        "https://${context.getString(R.string.client_version_name)}/user/subscription/${purchase.id}"

    /**
     * Example: a path "/user/subscription/15" gives "15"; missing segments become "", so
     * "/user/subscription" gives "" rather than null.
     */
    fun getSubscriptionIdFromUri(uri: Uri): String? {
        val type = uri.pathSegments?.getOrElse(0) { "" } ?: ""
        val kind = uri.pathSegments?.getOrElse(1) { "" } ?: ""
        val id = uri.pathSegments?.getOrElse(2) { "" } ?: ""
        return if ("user" == type && "subscription" == kind) {
            id
        } else {
            null
        }
    }

    // Moves the query string into an encoded extra path segment
    fun encodeQueryAsPath(url: String): String? {
        val components = url.split("?")
        var encoded = components.getOrNull(0)
        if (encoded == null) return null
        val query = components.getOrNull(1)
        if (query != null) {
            encoded = Uri.parse(encoded)
                .buildUpon()
                .appendPath(URLEncoder.encode(query, "UTF-8"))
                .build()
                .toString()
        }
        return encoded
    }

    // Turns an encoded last path segment back into the query string
    fun decodeLastPathSegment(url: String): String {
        val uri = Uri.parse(url)
        val queryNames = uri.queryParameterNames
        if (queryNames.isNullOrEmpty()) {
            // lastPathSegment undoes appendPath's encoding and URLDecoder undoes URLEncoder's, so
            // "x%253D1%2526y%253D2" comes back as "x=1&y=2".
            val lastPath = URLDecoder.decode(uri.lastPathSegment, "UTF-8")
            val originalPath = url.substring(0, url.lastIndexOf("/"))
            return "$originalPath?$lastPath"
        }
        return url
    }

}
