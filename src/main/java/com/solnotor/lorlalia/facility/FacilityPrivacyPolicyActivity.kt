package com.solnotor.lorlalia.facility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Shows one of a facility's legal texts (privacy policy, terms and conditions, conditions of sale,
 * cancellation policy), as the facility wrote it (HTML or plain text).
 *
 * Intent extras: "text" (String), and either "type" (Int, one of the TYPE_ values, which picks the
 * title) or "title" (String).
 */
class FacilityPrivacyPolicyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_privacy_policy)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)

        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE) ?: when (intent.getIntExtra(EXTRA_TYPE, 0)) {
            TYPE_PRIVACY_POLICY -> getString(R.string.privacy_policy)
            TYPE_TERMS_CONDITIONS -> getString(R.string.terms_of_service)
            TYPE_SALES_CONDITIONS -> getString(R.string.payments_sales_conditions)
            TYPE_CANCELLATION_POLICY -> getString(R.string.payments_cancellation_policy)
            else -> ""
        }

        val text = intent.getStringExtra(EXTRA_TEXT).orEmpty()
        findViewById<TextView>(R.id.privacyPolicyText).text =
            if (text.isBlank()) getString(R.string.facility_privacy_policy_empty)
            else HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        const val TYPE_PRIVACY_POLICY = 1
        const val TYPE_TERMS_CONDITIONS = 2
        const val TYPE_SALES_CONDITIONS = 3
        const val TYPE_CANCELLATION_POLICY = 4

        private const val EXTRA_TEXT = "text"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_TITLE = "title"

        fun createIntent(context: Context, text: String?, type: Int): Intent =
            Intent(context, FacilityPrivacyPolicyActivity::class.java)
                .putExtra(EXTRA_TEXT, text)
                .putExtra(EXTRA_TYPE, type)

        fun createIntentWithTitle(context: Context, text: String?, title: String): Intent =
            Intent(context, FacilityPrivacyPolicyActivity::class.java)
                .putExtra(EXTRA_TEXT, text)
                .putExtra(EXTRA_TITLE, title)
    }
}
