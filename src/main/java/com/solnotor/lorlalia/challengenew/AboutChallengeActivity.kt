/*
 * Shows a challenge's description and which of seven rule rows apply, reading both from the
 * launching intent's extras. onCreate sets the layout and a toolbar with a tinted close icon
 * before calling populateDetails, so every view it looks up already exists.
 */
package com.solnotor.lorlalia.challengenew

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import app.colors.ContextColors

class AboutChallengeActivity : BaseActivity() {

    fun populateDetails() {

        // Without the extra, the description title and text keep their visibility from the layout.
        if (intent.hasExtra("args_challenge_description")) {
            val challengeDescription =
                intent.getStringExtra("args_challenge_description")
            findViewById<LorlaLiaTextView>(R.id.challengeDescriptionTitle).visibility = View.VISIBLE
            findViewById<LorlaLiaTextView>(R.id.challengeDescription).text = challengeDescription
            findViewById<LorlaLiaTextView>(R.id.challengeDescription).visibility = View.VISIBLE
        }

        // A missing rules array calls showError and leaves every rule row in its layout state.
        val rules = intent.getBooleanArrayExtra("args_challenge_rules")
        if (rules == null) {
            showError()
            return
        }
        // Index i controls row rule i, so the array needs at least seven entries or this throws
        // ArrayIndexOutOfBoundsException; for example [true, false, ...] shows rule0 and hides
        // rule1.
        findViewById<LinearLayout>(R.id.rule0).visibility = if (rules[0]) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.rule1).visibility = if (rules[1]) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.rule2).visibility = if (rules[2]) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.rule3).visibility = if (rules[3]) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.rule4).visibility = if (rules[4]) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.rule5).visibility = if (rules[5]) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.rule6).visibility = if (rules[6]) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_challenge)

        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        // Replaces the up indicator with the close icon, tinted with the color from
        // getFacilitySecondaryColor.
        supportActionBar?.setHomeAsUpIndicator(
            ContextColors.tintedDrawable(
                this,
                R.drawable.ic_close,
                getFacilitySecondaryColor(this)
            )
        )

        populateDetails()
    }
}
