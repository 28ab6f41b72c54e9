/*
 * Shows a confirmation screen about offline equipment and returns the user's choice to the caller.
 * The confirm button finishes with RESULT_OK and the back image with RESULT_CANCELED.
 */
package com.solnotor.lorlalia.v2.features.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton

class OfflineEquipmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_equipment)

        findViewById<ImageView>(R.id.btnBackDialog).setOnClickListener(::onCancelClick)
        findViewById<RoundButton>(R.id.btnConfirmOffline).setOnClickListener(::onConfirmClick)
    }

    private fun onCancelClick(view: View?) {
        // Same result the activity returns by default when closed by the system back key.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onConfirmClick(view: View?) {
        setResult(Activity.RESULT_OK)
        finish()
    }


    companion object OfflineIntentFactory {

        /**
         * Lets Java callers use createIntent without the companion name; the intent carries no
         * extras.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent =
                Intent(context, OfflineEquipmentActivity::class.java)
    }
}
