package com.solnotor.lorlalia.v2.features.payments.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.payments.PaymentsViewModel
import app.purchase.PurchaseInfoModelView
import app.purchase2.Purchase2
import app.result.Result
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.formatDateShort
import com.solnotor.lorlalia.v2.utils.extension.parseCompactDate
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import localchanges.LocalChangesManager

/**
 * One of the member's subscriptions (from the list or a payment push): its name, state, renewal and
 * what it includes. A paused subscription can be resumed and a recurring one cancelled; either
 * change tells the subscription list to reload.
 */
class UserSubscriptionActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PURCHASE_ID = "extra_purchase_id"

        fun newIntent(context: Context, subscription: Purchase2) = newIntent(context, subscription.id.orEmpty())

        fun newIntent(context: Context, userProductId: String) =
            Intent(context, UserSubscriptionActivity::class.java).putExtra(EXTRA_PURCHASE_ID, userProductId)
    }

    private val viewModel by lazy { ViewModelProvider(this).get(PaymentsViewModel::class.java) }

    private val purchaseId: String get() = intent.getStringExtra(EXTRA_PURCHASE_ID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_subscription)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.payment_section_subscription_title)
        findViewById<Button>(R.id.btnUnpause).setOnClickListener {
            viewModel.unpausePurchase(this, purchaseId).observe(this) { onChanged(it) }
        }
        findViewById<Button>(R.id.btnCancelSubscription).setOnClickListener {
            viewModel.deletePurchase(this, purchaseId).observe(this) { onChanged(it) }
        }
        loadPurchase()
    }

    private fun loadPurchase() {
        viewModel.getUserPurchaseLiveData(this, purchaseId).observe(this) { result ->
            val info = result.getDataOrNull()
            if (info == null) {
                showErrorDialog(result.getErrorMessage(), onOk = { finish() })
            } else {
                showPurchase(info)
            }
        }
    }

    private fun showPurchase(info: PurchaseInfoModelView) {
        val purchase = info.purchaseWithHistory.purchase ?: return
        findViewById<TextView>(R.id.txtName).text = purchase.name.orEmpty()
        findViewById<TextView>(R.id.txtStatus).text = purchase.status.orEmpty()
        findViewById<TextView>(R.id.txtRenewal).text = purchase.nextInvoiceDate?.parseCompactDate()
            ?.let { getString(R.string.payments_renew_date, it.formatDateShort(this)) }.orEmpty()
        findViewById<LinearLayout>(R.id.permissionsView).apply {
            removeAllViews()
            info.permissionInfoModelViewList.forEach { addView(TextView(context).apply { text = it.text }) }
        }
        // A paused ("Onhold") purchase can be resumed; a running recurring one can be cancelled.
        findViewById<View>(R.id.btnUnpause).visibility = if (purchase.status == "Onhold") View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnCancelSubscription).visibility =
            if (purchase.recurring == true && purchase.status == "Active") View.VISIBLE else View.GONE
    }

    private fun onChanged(result: Result<Boolean>) {
        if (result.getDataOrNull() == true) {
            LocalChangesManager.sendChanges("UserSubscriptionChange")
            loadPurchase()
        } else {
            showErrorDialog(result.getErrorMessage())
        }
    }
}
