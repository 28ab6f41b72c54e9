/*
 * Shows one purchasable product, lets the user pick how to pay and starts a checkout for it.
 * onCreate reads the product id, name and image from the intent, sets up the toolbar, the terms
 * links and the header image, and requests the terms config. loadProductDetails then waits for
 * product info, cart rules and connected account together, builds the payment type rows from the
 * cart rules, and binds the product, its saved payment methods and the buy button. The current
 * choice lives in checkoutData, which row clicks and saved-method clicks overwrite and which the
 * buy button reads when it is clicked to call checkout and then open the returned redirect or the
 * result screen.
 */
package com.solnotor.lorlalia.v2.features.payments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppBarThemeListener
import app.ui2.ThemedActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.facility.FacilityPrivacyPolicyActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.CartRule
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrl
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.lorlalia.v2.utils.extension.setSwitchTintSplit
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.network.ResourceObserver
import app.ext.getColorRes
import app.ext.getDimenPx
import app.ext.logError
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.showDialogFromResources
import app.livedata.observeOnceWithOwner
import app.livedata.zipTriple
import constants.FacilityConstants
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.client.isSuccess
import app.analytics.AnalyticsTracker
import decoration.ListDividerDecoration
import decoration.SpacingItemDecoration
import app.ext.dpToPx
import app.payments.ProductViewModel
import app.payment2.PaymentMethodAdapter
import app.payment2.PaymentPermissionAdapter
import app.purchase.PaymentMethodItem
import app.purchase.PermissionInfoModelView
import app.purchase.ProductInfoModelView
import app.payment.PaymentHelper
import app.payment.buildPaymentFailureUrl
import app.payment.buildPaymentSuccessUrl
import app.payment.formatAmount
import app.payment.setConditionsText
import payments.toPaymentType
import app.purchase2.Product2
import java.util.Locale

class ProductActivity : ThemedActivity() {

    /**
     * Used when the intent has no product id and when product info is missing after loading.
     */
    private fun finishWithError() = finishWithMessage(messageResId = R.string.common_error)

    companion object {
        // onCreate finishes with an error when "id" is absent or empty, so callers must pass a
        // non-empty id. "extra" is not shown; it is handed to the success and failure URL builders
        // at checkout.
        fun createIntent(
            id: String,
            context: Context,
            contentExtra: String = ""
        ): Intent = Intent(context, ProductActivity::class.java)
            .putExtra("id", id)
            .putExtra("extra", contentExtra)

        // Name and first image are added so the header can show them before product details
        // arrive. A product with no images puts an empty string, which loadEventImage skips.
        // "extra" is put here as well because createIntent is called with its empty default.
        fun createIntentForProduct(product: Product2, context: Context, contentExtra: String): Intent =
            createIntent(product.id, context)
                .putExtra("image", product.images.firstOrNull() ?: "")
                .putExtra("name", product.name)
                .putExtra("extra", contentExtra)
    }

    /**
     * A newly chosen payment type alone, or a type plus customerPaymentMethod set to the id of a
     * saved method picked from the list.
     */
    private data class CheckoutDataBundle(
        val paymentType: PaymentType,
        val customerPaymentMethod:String? = null
    )

    /**
     * Set when the first non-blank URL starts loading. Without it, the intent image and the
     * product-details image would both load into the same view.
     */
    private var imageRequested: Boolean = false
    /**
     * Assigned in onCreate to the ToolbarHelper. EventImageCallback sets isExpanded on it from the
     * image's dark tint.
     */
    internal var appBarListener: AppBarThemeListener? = null
    /**
     * Stays null until the terms request succeeds. Until then the terms links open with empty
     * text.
     */
    private var privacyConfig: TermsAndPrivacyConfig? = null
    /**
     * Assigned in bindPaymentMethods. The row click listener calls clearSelection on it, and the
     * programmatic row click in bindPaymentMethods comes after the assignment.
     */
    private lateinit var paymentMethodRecyclerAdapter: PaymentMethodAdapter
    /**
     * Null until a row or saved method is chosen. The buy button logs and stops while it is still
     * null.
     */
    private var checkoutData: CheckoutDataBundle? = null
    /**
     * Lazy, so ViewModelProvider first runs in onCreate, after super.onCreate.
     */
    private val viewModel: ProductViewModel by lazy {
        ViewModelProvider(this).get(ProductViewModel::class.java)
    }

    /**
     * Rows built by buildPaymentMethodViews, each tagged with its PaymentType. The listener casts
     * those tags, the other rows' icons are reset through this list, and its last entry is the
     * default choice.
     */
    private val paymentMethodViews = mutableListOf<View>()

    /**
     * Row click handler. It clears any saved-method selection, shows a check mark on this row and
     * replaces checkoutData with a type-only bundle, so an earlier saved-method id is dropped. It
     * also enables or disables the future-usage label and switch according to the Boolean given
     * with the click.
     */
    private val paymentMethodClickListener: (View, Boolean) -> Unit = { view, enableSaveSwitch ->
        paymentMethodRecyclerAdapter.clearSelection()
        view.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_ico_24_actions_checkmark_circle)
        val paymentType = view.tag as PaymentType
        this@ProductActivity.checkoutData = CheckoutDataBundle(paymentType)
        findViewById<SolnotorTextView>(R.id.futureUsageLabel).isEnabled = enableSaveSwitch
        findViewById<SwitchCompat>(R.id.futureUsageSwitch).isEnabled = enableSaveSwitch
        if (enableSaveSwitch.not()) {
            // Unchecked whenever it is disabled, so a switch left on from an earlier row cannot
            // send saveToken true for a method that does not allow it.
            findViewById<SwitchCompat>(R.id.futureUsageSwitch).isChecked = false
        }

        if (paymentType == PaymentType.BANK_ACCOUNT && PaymentHelper.hasBankPayment(this@ProductActivity).not()) {
            // Shown on a bank row click only while PaymentHelper.hasBankPayment returns false.
            // markBankPaymentSelected is called right after.
            showDialogFromResources(
                R.string.payment_bank_account,
                R.string.product_bank_payment_info,
                R.string.common_ok
            )
            PaymentHelper.markBankPaymentSelected(this@ProductActivity)
        }

        paymentMethodViews.filter { (it.tag as PaymentType) != paymentType }.forEach(::resetIcon)
    }

    /**
     * Rebuilds all rows in cartRules order. The container and list are cleared first, so a second
     * call does not duplicate rows. Rules whose method matches none of the four type values add
     * nothing. The bank, iDEAL and Bancontact rows need their flags and each gets a 1dp separator
     * above it. Example: rules [credit card, bank] with showBank false give one credit-card row
     * and no separator.
     */
    private fun buildPaymentMethodViews(cartRules: List<CartRule>, showBank: Boolean, hasIdeal: Boolean, hasBancontact: Boolean) {
        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).removeAllViews()
        paymentMethodViews.clear()
        for (rule in cartRules) {
            when (rule.method) {
                PaymentType.CREDIT_CARD.value -> {
                    val v = PaymentHelper.createPaymentMethodView(
                        this,
                        PaymentType.CREDIT_CARD,
                        R.string.add_payment_method_credit_card,
                        R.drawable.ic_payment_credit_card,
                        rule.futureUsageAvailable ?: false,
                        paymentMethodClickListener
                    )
                    // Radii run large, large, 0, 0 here, the reverse of the other rows' 0, 0,
                    // large, large.
                    solnotorTheme.applyCornerRadii(v, solnotorTheme.largeSpacing, solnotorTheme.largeSpacing, 0f, 0f)
                    paymentMethodViews.add(v)
                    findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(v)
                }
                // showBank is the EUR-currency check from loadProductDetails.
                PaymentType.BANK_ACCOUNT.value -> {
                    if (showBank) {
                        // A 1dp line in the action colour, inset 16dp at both ends, placed before
                        // the bank row.
                        val separator = View(this)
                        separator.setBackgroundColor(getColorRes(this, R.color.action_colour))
                        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(
                            separator,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dpToPx(1)
                            ).apply {
                                marginStart = dpToPx(16)
                                marginEnd = dpToPx(16)
                            }
                        )
                        val b = PaymentHelper.createPaymentMethodView(
                            this,
                            PaymentType.BANK_ACCOUNT,
                            R.string.add_payment_method_bank,
                            R.drawable.ic_payment_bank_account,
                            rule.futureUsageAvailable ?: false,
                            paymentMethodClickListener
                        )
                        solnotorTheme.applyCornerRadii(b, 0f, 0f, solnotorTheme.largeSpacing, solnotorTheme.largeSpacing)
                        paymentMethodViews.add(b)
                        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(b)
                    }
                }
                // hasIdeal is true only for a package product whose connected account reports
                // idealPayments "active".
                PaymentType.IDEAL.value -> {
                    if (hasIdeal) {
                        val separator = View(this)
                        separator.setBackgroundColor(getColorRes(this, R.color.action_colour))
                        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(
                            separator,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dpToPx(1)
                            ).apply {
                                marginStart = dpToPx(16)
                                marginEnd = dpToPx(16)
                            }
                        )
                        val i = PaymentHelper.createPaymentMethodView(
                            this,
                            PaymentType.IDEAL,
                            R.string.add_payment_method_ideal,
                            R.drawable.ic_payment_ideal,
                            rule.futureUsageAvailable ?: false,
                            paymentMethodClickListener
                        )
                        solnotorTheme.applyCornerRadii(i, 0f, 0f, solnotorTheme.largeSpacing, solnotorTheme.largeSpacing)
                        paymentMethodViews.add(i)
                        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(i)
                    }
                }
                // hasBancontact is true only for a package product whose connected account reports
                // bancontactPayments "active".
                PaymentType.BANCONTACT.value -> {
                    if (hasBancontact) {
                        val separator = View(this)
                        separator.setBackgroundColor(getColorRes(this, R.color.action_colour))
                        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(
                            separator,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dpToPx(1)
                            ).apply {
                                marginStart = dpToPx(16)
                                marginEnd = dpToPx(16)
                            }
                        )
                        val b = PaymentHelper.createPaymentMethodView(
                            this,
                            PaymentType.BANCONTACT,
                            R.string.add_payment_method_bancontact,
                            R.drawable.ic_payment_bancontact,
                            rule.futureUsageAvailable ?: false,
                            paymentMethodClickListener
                        )
                        solnotorTheme.applyCornerRadii(b, 0f, 0f, solnotorTheme.largeSpacing, solnotorTheme.largeSpacing)
                        paymentMethodViews.add(b)
                        findViewById<SolnotorLinearLayout>(R.id.paymentTypesContainer).addView(b)
                    }
                }
            }
        }
    }

    /**
     * Puts back the empty circle that the row listener replaced with a check mark.
     */
    private fun resetIcon(view: View) {
        view.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_ico_24_other_circle_outlined)
    }

    /**
     * Order matters: the layout must be set before any findViewById, and the id check runs before
     * any request is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        applyToolbarTheme(findViewById(R.id.toolbar), true)
        val productId: String = intent.getStringExtra("id") ?: ""
        // A missing "id" extra becomes "" and fails this check the same way as an empty one.
        if (productId.isEmpty()) {
            finishWithError()
            return
        }
        supportActionBar?.setTitle(getString(R.string.product_purchasable_multiple_types_title))
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = getString(R.string.product_purchasable_multiple_types_title)
        // ToolbarHelper is kept as appBarListener and registered for app bar offsets, starting in
        // the expanded state.
        ToolbarHelper(this, findViewById(R.id.toolbar)).run {
            appBarListener = this
            isExpanded = true
            findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        }
        findViewById<SolnotorTextView>(R.id.productName).text = intent.getStringExtra("name") ?: ""
        // Starts the intent's image right away. bindProductDetails then calls loadEventImage
        // again, and imageRequested makes that call return early.
        loadEventImage(intent.getStringExtra("image") ?: "")
        findViewById<SwitchCompat>(R.id.futureUsageSwitch).setSwitchTintSplit(
            -0x1,
            -0x1000000,
            -0x333334,
            getColorRes(this, R.color.color_facility_primary)
        )
        // Each link reads privacyConfig when it is clicked, not when it is set up, so it shows the
        // loaded text once the request below has succeeded.
        findViewById<SolnotorTextView>(R.id.productTerms).setConditionsText(
            { // sales condition
                startActivity(FacilityPrivacyPolicyActivity.createIntentWithTitle(this, privacyConfig?.termsOfSaleText ?: "", getString(R.string.payments_sales_conditions)))
            },
            { // cancellation policy
                startActivity(FacilityPrivacyPolicyActivity.createIntentWithTitle(this, privacyConfig?.cancellationTermsOfSaleText ?: "", getString(R.string.payments_cancellation_policy)))
            },
            { // liability disclaimer
                startActivity(FacilityPrivacyPolicyActivity.createIntentWithTitle(this, privacyConfig?.liabilityDisclaimerText ?: "", getString(R.string.payments_liability_disclaimer)))
            }
        )
        // The observed result is a TermsAndPrivacyConfig. Only onSuccess is overridden here, so it
        // is the only place privacyConfig is set.
        viewModel.getFacilityProducts(
            context = this,
            facilityId = FacilityConstants.SELECTED_FACILITY_ID
        ).observe(this, object :
            ResourceObserver<TermsAndPrivacyConfig>() {
            override fun onSuccess(t: TermsAndPrivacyConfig) {
                privacyConfig = t
            }
        })

        loadProductDetails(productId)
    }

    /**
     * Shows the loader and hides the content while three requests run. zipTriple combines them
     * into one emission, which observeOnceWithOwner handles once. Missing product info finishes
     * the screen. Failed cart rules become an empty list, so no rows are built. A failed account
     * request leaves account null, which turns off iDEAL and Bancontact.
     */
    private fun loadProductDetails(productId: String) {
        findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeVisible()
        findViewById<SolnotorLinearLayout>(R.id.container).makeGone()

        val accountResult = viewModel.getConnectedAccountInfo(this)
        val cartResult = viewModel.getCartRules(this)
        val infoResult = viewModel.getProductInfoLiveData(this, productId)
        zipTriple(infoResult, cartResult, accountResult).observeOnceWithOwner(this) { triple ->
            findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeGone()
            val info = triple.first.getDataOrNull()
            val paymentMethods = triple.second.getDataOrNull() ?: emptyList()
            val account = triple.third.getDataOrNull()
            if (info == null) {
                finishWithError()
                return@observeOnceWithOwner
            }
            val isPackage = info.product.isPackage
            // Lowercased before comparing, so "EUR" becomes "eur" and matches. A missing price or
            // currency gives null, so no bank row is shown.
            val isEur = (info.product.price?.currency?.lowercase(Locale.getDefault()) == "eur")
            // Example: a package whose account has idealPayments "active" and bancontactPayments
            // "pending" gets an iDEAL row but no Bancontact row. A non-package gets neither.
            buildPaymentMethodViews(
                paymentMethods,
                isEur,
                isPackage && account?.capabilities?.idealPayments == "active",
                isPackage && account?.capabilities?.bancontactPayments == "active"
            )
            // Must run after the rows are built, because bindPaymentMethods clicks the last row
            // when no saved method is preselected.
            bindProduct(info)
            findViewById<SolnotorLinearLayout>(R.id.container).makeVisible()
        }
    }

    private fun loadEventImage(url: String) {
        if (url.isBlank() || imageRequested) {
            // empty url or already requested
            return
        }
        imageRequested = true
        // EventImageCallback starts the postponed enter transition whether the load succeeds or
        // fails, and sets the toolbar tint from the image.
        findViewById<SolnotorImageView>(R.id.event_image)
            .loadFitUrl(
                url,
                EventImageCallback(
                    this,
                    findViewById(R.id.event_image)
                )
            )
    }

    /**
     * bindBuyButton only installs a listener, so checkoutData is read when the button is clicked,
     * not at binding time.
     */
    private fun bindProduct(info: ProductInfoModelView) {
        bindProductDetails(info.product)
        bindIncludedItems(info.permissionList)
        bindPaymentMethods(info.paymentMethodList)
        bindBuyButton(info.product)
    }

    /**
     * Shows the saved methods. A click stores the method's id with its type, provided its details
     * are non-null, and resets every row icon so only the list shows a choice.
     */
    private fun bindPaymentMethods(paymentMethods: List<PaymentMethodItem>) {
        findViewById<RecyclerView>(R.id.paymentMethodsRecycler).run {
            layoutManager = LinearLayoutManager(this@ProductActivity, RecyclerView.VERTICAL, false)
            // When a clicked method has null details, checkoutData keeps its earlier value, but
            // the row icons are still reset.
            paymentMethodRecyclerAdapter = PaymentMethodAdapter { click ->
                click.method.details?.let {
                    checkoutData = CheckoutDataBundle(
                        paymentType = it.toPaymentType(),
                        customerPaymentMethod = click.method.id
                    )
                }
                paymentMethodViews.forEach(::resetIcon)
            }
            adapter = paymentMethodRecyclerAdapter
            addItemDecoration(
                ListDividerDecoration(
                    this@ProductActivity,
                    1
                ).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            this@ProductActivity,
                            R.drawable.divider_grey_transparent_full_line
                        )!!
                    )
                    setShowLastDivider(false)
                }
            )
            // Items are set before the default choice is made below.
            paymentMethodRecyclerAdapter.setItems(paymentMethods)

            // no saved method selected: select the last payment type view
            if (paymentMethods.none { it.isSelected }) {
                // When no saved method is preselected, the last payment type view is clicked so a
                // checkout choice always exists; nothing is clicked if no view was built, for example
                // when cart rules are empty or hold only filtered methods.
                paymentMethodViews.lastOrNull()?.callOnClick()
            } else {
                // With a saved method selected, the item marked as selected is used for checkout;
                // nothing is set when its details are null.
                paymentMethods.first { it.isSelected }.let {
                    // first cannot throw here, because this branch runs only when some item is
                    // selected.
                    it.method.details?.let { details ->
                        checkoutData = CheckoutDataBundle(
                            paymentType = details.toPaymentType(),
                            customerPaymentMethod = it.method.id
                        )
                    }
                }
            }
        }
    }

    /**
     * Hides the whole included-items section when the list is empty, then fills the recycler
     * either way.
     */
    private fun bindIncludedItems(permissionList: List<PermissionInfoModelView>) {
        // find parent and manage visibility
        findViewById<LinearLayout>(R.id.includedItemsLayout).apply {
            if (permissionList.isEmpty()) {
                this.makeGone()
            } else {
                this.makeVisible()
            }
        }
        findViewById<RecyclerView>(R.id.permissionsRecycler).run {
            layoutManager = LinearLayoutManager(this@ProductActivity, RecyclerView.VERTICAL, false)
            val adapter = PaymentPermissionAdapter()
            adapter.setItems(permissionList)
            this.adapter = adapter
            // Spacing comes from the 8dp dimension, and includeBetween adds it between items.
            addItemDecoration(SpacingItemDecoration(getDimenPx(this, R.dimen.element_spacing_8dp)).includeBetween(true))
        }
    }

    private fun bindProductDetails(product: Product2) {
        // Overwrites the name taken from the intent with the loaded name.
        findViewById<SolnotorTextView>(R.id.productName).text = product.name
        findViewById<SolnotorTextView>(R.id.productDescription).text = product.description
        // Loads the product's first image only if no image has been requested yet.
        loadEventImage(product.images.firstOrNull() ?: "")
        // bind price
        product.price?.let { price ->
            findViewById<SolnotorTextView>(R.id.productPrice).text = price.formatAmount()
            // Intervals other than month, year and week fall back to the day string. Example:
            // interval "month" with intervalCount 3 formats payments_recurrency with 3 and the
            // month string.
            price.recurring?.let { recurrentPriceData ->
                val text = when (recurrentPriceData.interval) {
                    "month" -> getString(R.string.payments_recurrency_month)
                    "year" -> getString(R.string.payments_recurrency_year)
                    "week" -> getString(R.string.payments_recurrency_week)
                    else -> getString(R.string.payments_recurrency_day)
                }

                findViewById<SolnotorTextView>(R.id.productRecurrency).text = getString(
                    R.string.payments_recurrency,
                    recurrentPriceData.intervalCount,
                    text
                )
            }
        }

        // A package always counts as auto-renewing. A null duration or flag counts as false.
        val isAutorenew = product.isPackage || product.duration?.renewsUntilCancelled ?: false

        // Only non-package auto-renewing products hide the switch and change the label to say the
        // method will be saved. Packages keep the switch.
        if (!product.isPackage && isAutorenew) {
            findViewById<SwitchCompat>(R.id.futureUsageSwitch).makeGone()
            findViewById<SolnotorTextView>(R.id.futureUsageLabel).setText(R.string.product_will_save_method)
        }
    }

    /**
     * Each click logs the analytics event, shows loading and builds the success and failure URLs
     * from the product id, the intent's "extra" and the chosen type. It then calls checkout with
     * the switch state and handles one result.
     */
    private fun bindBuyButton(product: Product2) {
        findViewById<SolnotorButton>(R.id.buyButton).setOnClickListener {
            AnalyticsTracker.requireInstance().logEvent("buySubscription")
            findViewById<SolnotorButton>(R.id.buyButton).showLoading()
            if (checkoutData == null) {
                // error cannot happen
                logError("paymentMethods not selected :: inconsistent case")
                return@setOnClickListener
            }
            // Copied to a local so later reads use this value even if the field changes while
            // checkout runs.
            val checkoutData = this.checkoutData!!
            val extraData: String = intent.getStringExtra("extra") ?: ""
            val successUrl = buildPaymentSuccessUrl(product.id, extraData, checkoutData.paymentType)
            val failureUrl = buildPaymentFailureUrl(product.id, extraData, checkoutData.paymentType)
            // Read from the switch state, which the row listener forces off for methods that do
            // not allow saving.
            val saveToken = findViewById<SwitchCompat>(R.id.futureUsageSwitch).isChecked
            viewModel.checkout(
                context = this,
                product = product,
                paymentType = checkoutData.paymentType,
                customerPaymentMethod = checkoutData.customerPaymentMethod,
                saveToken = saveToken,
                successUrl = successUrl,
                failureUrl = failureUrl,
            ).observeOnceWithOwner(this) { result ->
                findViewById<SolnotorButton>(R.id.buyButton).hideLoading()
                // A success with a valid ref URL opens it in a custom tab. A success with no valid
                // URL opens PaymentResultActivity with the success URL as its data. A failure
                // shows the error message, or an empty one when there is none.
                if (result.isSuccess) {
                    val url = result.getDataOrNull()?.result?.ref ?: ""
                    if (URLUtil.isValidUrl(url)) {
                        openCustomTab(url)
                    } else {
                        // no redirect url: show the result for the success url
                        startActivity(Intent(this, PaymentResultActivity::class.java).apply {
                            data = Uri.parse(successUrl)
                        })
                    }
                } else {
                    PaymentHelper.showError(
                        this,
                        result.getErrorMessage() ?: "")
                }
            }
        }
    }
}
