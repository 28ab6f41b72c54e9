/*
 * Shows the wizard step where the user picks a sport, laid out as a two-column grid. Like the goal
 * step, it gets the wizard selections as a JSON extra built by createIntent and parses them with
 * Gson in onCreate. populateSports feeds the selections' specificGoals list to SportsAdapter.
 * Choosing an item overwrites selectedSpecificGoal and opens SuggestedProgramsActivity with the
 * updated selections. If the extra is missing, only the loading state is shown.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.specificsport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.SuggestedProgramsActivity
import com.solnotor.lorlalia.v2.utils.extension.applyItemDecoration
import grid.GridSpacingItemDecoration
import app.ext.getDimenPx
import sport.SportsAdapter
import training.wizard.WizardSelections

class SpecificSportActivity : BaseActivity() {

    companion object {
        /**
         * The extra key here has to match the key read back in onCreate; the selections are passed
         * as a JSON string.
         */
        fun createIntent(context: Context, wizardSelection: WizardSelections) =
            Intent(context, SpecificSportActivity::class.java)
                .putExtra("extra_wizard_selection", wizardSelection.toJson())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specific_sport)

        // ActionBar
        findViewById<Toolbar>(R.id.toolbar).run {
            val homeEnabled = true
            val upEnabled = true
            setupToolbarWithAppColor(this, homeEnabled, upEnabled, true)
        }
        supportActionBar?.title = getString(R.string.tpWizard_choose_sport)

        val json = intent.extras?.getString("extra_wizard_selection")
        // Return early so no grid is built when the selections are absent.
        if (json == null) {
            showPageLoading()
            return
        }
        val wizardSelections = Gson().fromJson(json, WizardSelections::class.java)

        // POPULATE LIST
        populateSports(wizardSelections)
    }

    private fun populateSports(wizardSelections: WizardSelections) {
        findViewById<RecyclerView>(R.id.specificSportList).run {
            // This span count of 2 must match the first argument of GridSpacingItemDecoration
            // below, or the spacing is worked out for the wrong number of columns.
            layoutManager = GridLayoutManager(
                context, 2
            )

            // The adapter receives the currently selected goal along with the list. The item
            // tapped replaces that selection before the next screen is launched.
            adapter = SportsAdapter(
                wizardSelections.specificGoals,
                wizardSelections.selectedSpecificGoal
            ) {
                wizardSelections.selectedSpecificGoal = it
                startActivity(SuggestedProgramsActivity.createIntent(context, wizardSelections))
            }
            // The grid spacing comes from R.dimen.element_spacing, converted to pixels for this
            // RecyclerView.
            applyItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    getDimenPx(this, R.dimen.element_spacing),
                    true
                )
            )
        }
    }

    /**
     * Home/up closes this screen and goes back to the previous wizard step.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
