/*
 * Opens a read-only screen for one AspirationProfile. createIntent turns the profile into a Gson
 * JSON string stored in an intent extra. onCreate parses that string back into the same class and
 * passes the result to the bar list, the date label and the description list. Both ends use the
 * same key constant, so renaming it on only one side leaves onCreate with no extra.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.formatDateMedium

/**
 * Screen that shows an AspirationProfile passed in as JSON: the bar list above, the last-update date,
 * then one description per aspiration.
 */
class AspirationMapActivity : BaseActivity() {

    companion object {
        private const val EXTRA_WIZARD_ASPIRATIONS = "extra_wizard_aspirations"

        fun createIntent(
            context: Context,
            aspirations: AspirationProfile
        ): Intent =
            Intent(context, AspirationMapActivity::class.java)
                .putExtra(EXTRA_WIZARD_ASPIRATIONS, Gson().toJson(aspirations))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aspirational_map)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbarWithAppColor(toolbar, true, true, true)

        supportActionBar?.setTitle(R.string.aspirational_map_title)

        // A missing extra or a missing extras bundle gives null here, and the screen closes before
        // any view reads the profile.
        val json = intent.extras?.getString(EXTRA_WIZARD_ASPIRATIONS)
        if (json == null) {
            closeScreen()
            return
        }
        val aspirationMap = Gson().fromJson(json, AspirationProfile::class.java)
        findViewById<AspirationsView>(R.id.aspirationsList).aspirationMap = aspirationMap

        findViewById<LorlaLiaTextView>(R.id.updatedAtDateTextView).text =
            aspirationMap.getLastUpdateDate().formatDateMedium(applicationContext)

        findViewById<DescriptionsView>(R.id.descriptionList).aspirationMap = aspirationMap
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home. It goes back like the system
            // back key and returns true so the item counts as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
