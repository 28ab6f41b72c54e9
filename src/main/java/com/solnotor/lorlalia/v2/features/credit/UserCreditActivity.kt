package com.solnotor.lorlalia.v2.features.credit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.credit.CreditClassUsedAdapter
import app.credits.CreditPackageViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog

/**
 * One credit package of the member (from a payment push): what its credits were used for.
 */
class UserCreditActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PURCHASE_ID = "extra_purchase_id"

        fun newIntent(context: Context, userProductId: String) =
            Intent(context, UserCreditActivity::class.java).putExtra(EXTRA_PURCHASE_ID, userProductId)
    }

    private val viewModel by lazy { ViewModelProvider(this).get(CreditPackageViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_credit)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.payment_section_credit_title)
        val adapter = CreditClassUsedAdapter {}
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@UserCreditActivity)
            this.adapter = adapter
        }
        val purchaseId = intent.getStringExtra(EXTRA_PURCHASE_ID).orEmpty()
        viewModel.getPackageSpentCreditItemModelViewListLiveData(this, purchaseId).observe(this) { result ->
            val page = result.getDataOrNull()
            if (page == null) {
                showErrorDialog(result.getErrorMessage(), onOk = { finish() })
            } else {
                findViewById<TextView>(R.id.txtTitle).text = page.pageTitle
                adapter.setItems(page.itemList)
            }
        }
    }
}
