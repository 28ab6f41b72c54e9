package com.solnotor.lorlalia.v2.features.payments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import app.payments.PaymentsViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import com.solnotor.sdk.theme.widget.SolnotorButton
import constants.FacilityConstants

/**
 * A complaint to the selected club about its payments (More "complaints"): a subject and a text,
 * sent to the club as a message; the screen closes once the club service has taken it.
 */
class ClaimsActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ClaimsActivity::class.java)
    }

    private val viewModel by lazy { ViewModelProvider(this).get(PaymentsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claims)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.payments_complaints)
        findViewById<SolnotorButton>(R.id.btnSend).setOnClickListener { sendClaim() }
    }

    private fun sendClaim() {
        val topic = findViewById<EditText>(R.id.claimTopic).text.toString().trim()
        val text = findViewById<EditText>(R.id.claimText).text.toString().trim()
        viewModel.submitFeedback(this, FacilityConstants.SELECTED_FACILITY_ID, topic, text)
            .observe(this, object : ResourceObserver<Boolean>() {
                override fun onLoading() {
                    findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeVisible()
                }

                override fun onSuccess(value: Boolean) {
                    findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeGone()
                    // The club service answers false when it did not take the message.
                    if (value) {
                        Toast.makeText(this@ClaimsActivity, R.string.feedback_success_message, Toast.LENGTH_LONG).show()
                        finish()
                    } else {
                        showErrorDialog(getString(R.string.feedback_error_message))
                    }
                }
            })
    }
}
