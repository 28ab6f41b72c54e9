package com.solnotor.lorlalia.v2.features.credit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.credit.SubscriptionsAdapter
import app.credits.CreditPackageViewModel
import app.credits2.CreditAvailableItemModelView
import app.credits2.PackageSpentModelView
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog

/**
 * The member's credit packages (More "credit"): the active ones side by side, then the expired
 * ones; an active package opens its detail, and with no active package the empty row offers the
 * club's credit packages to buy.
 */
class UserCreditListActivity : BaseActivity(), SubscriptionsAdapter.SubscriptionsListener {

    companion object {
        fun createIntent(context: Context) = Intent(context, UserCreditListActivity::class.java)
    }

    private val viewModel by lazy { ViewModelProvider(this).get(CreditPackageViewModel::class.java) }
    private val adapter = SubscriptionsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_credit_list)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.payment_section_credit_title)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@UserCreditListActivity)
            adapter = this@UserCreditListActivity.adapter
        }
        loadCredits()
    }

    private fun loadCredits() {
        findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeVisible()
        viewModel.getCreditPurchaseModelViewListLiveData(this).observe(this) { result ->
            findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeGone()
            val slots = result.getDataOrNull()
            if (slots == null) {
                showErrorDialog(result.getErrorMessage(), onOk = { finish() })
            } else {
                adapter.setItems(slots)
            }
        }
    }

    override fun onEmptyAction() {
        ProductPurchasableDialogFragment
            .newInstance(
                filter = "filter_only_credit",
                bundle = ProductPurchasableDialogFragment.InfoBundle()
            )
            .show(supportFragmentManager, "ProductPurchasableDialogFragment")
    }

    // An expired package keeps no purchase to open.
    override fun onClassClick(item: PackageSpentModelView) {
    }

    override fun onCreditClick(item: CreditAvailableItemModelView) {
        startActivity(UserCreditActivity.newIntent(this, item.purchase.id.orEmpty()))
    }
}
