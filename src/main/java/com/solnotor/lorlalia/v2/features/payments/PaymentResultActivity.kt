package com.solnotor.lorlalia.v2.features.payments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentHelper
import app.payment.getPaymentIdParameter
import app.payment.isSuccessResult
import app.payments.PaymentsViewModel
import app.result.Success
import app.ui2.ThemedActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Tells how a checkout ended, from the callback address in its data (see
 * app.payment.buildPaymentSuccessUrl / buildPaymentFailureUrl): a success only once the pay server
 * reports the link's payment (its paymentid) succeeded; closing the message closes the screen with
 * RESULT_OK for a success and RESULT_CANCELED otherwise.
 */
class PaymentResultActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checkout returns to the address the app sent it, whose query is folded into its path
        // (PaymentHelper.encodeQueryAsPath), with the payment's id added as a query of its own.
        val uri = intent.data?.let {
            if (it.getQueryParameter("result") != null) it
            else Uri.parse(PaymentHelper.decodeLastPathSegment(it.buildUpon().clearQuery().build().toString()) + "&" + it.encodedQuery.orEmpty())
        }
        if (uri?.isSuccessResult() == true) {
            ViewModelProvider(this).get(PaymentsViewModel::class.java)
                .getPaymentStatus(this, uri.getPaymentIdParameter(), 0).observe(this) { show(uri, it is Success<*>) }
        } else show(uri, false)
    }

    private fun show(uri: Uri?, success: Boolean) {
        // A failure carrying a known error code shows that code's text.
        val message = if (success) getString(R.string.payment_result_success)
            else PaymentHelper.getErrorMessage(this, uri?.getQueryParameter("error")) ?: getString(R.string.payment_result_failure)
        setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.common_ok, null)
            .setOnDismissListener { finish() }
            .show()
    }
}
