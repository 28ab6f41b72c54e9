package com.solnotor.lorlalia.v2.features.payments

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.payment.PaymentHelper
import app.payment.isSuccessResult
import app.ui2.ThemedActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Tells how a checkout ended, from the callback address in its data (see
 * app.payment.buildPaymentSuccessUrl / buildPaymentFailureUrl); closing the message closes the
 * screen with RESULT_OK for a success and RESULT_CANCELED otherwise.
 */
class PaymentResultActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val success = uri?.isSuccessResult() == true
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
