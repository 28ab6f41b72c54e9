/*
 * Shows the training-program wizard step where the user picks a specific goal from a vertical
 * list. The selections from earlier steps arrive as a JSON extra that createIntent writes.
 * onCreate parses that extra with Gson and passes it to populateGoals. Tapping a goal stores it on
 * that same selections object, logs an analytics event and opens SuggestedProgramsActivity with
 * the updated selections.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.specificgoal

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.SuggestedProgramsActivity
import goal.GoalsAdapter
import training.wizard.WizardSelections

class SpecificGoalActivity : BaseActivity() {

    companion object {
        /**
         * The key "extra_wizard_selection" must match the one read in onCreate, since the
         * selections travel only as the toJson string.
         */
        fun createIntent(context: Context, wizardSelection: WizardSelections) =
            Intent(context, SpecificGoalActivity::class.java)
                .putExtra("extra_wizard_selection", wizardSelection.toJson())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specific_goal)

        // ActionBar
        findViewById<Toolbar>(R.id.toolbar).run {
            val homeEnabled = true
            val upEnabled = true
            setupToolbarWithAppColor(this, homeEnabled, upEnabled, true)
        }
        supportActionBar?.title = getString(R.string.tpWizard_choose_goal)

        val json = intent.extras?.getString("extra_wizard_selection")
        // Without the extra there is nothing to list, so the screen stays in its loading state and
        // no adapter is created.
        if (json == null) {
            showPageLoading()
            return
        }
        val wizardSelections = Gson().fromJson(json, WizardSelections::class.java)

        // POPULATE GOALS
        populateGoals(wizardSelections)
    }

    private fun populateGoals(wizardSelections: WizardSelections) {
        findViewById<RecyclerView>(R.id.specificGoalList).run {
            layoutManager = LinearLayoutManager(context)
            // The callback mutates the one parsed selections object, so returning here and
            // choosing again overwrites the earlier goal before the next screen starts.
            adapter = GoalsAdapter(wizardSelections.specificGoals) {
                wizardSelections.selectedSpecificGoal = it
                // The event's "type" parameter is the chosen goal's name.
                AnalyticsTracker.getInstance().logEventWithParams(
                    "tpWizardSpecificTarget",
                    mapOf("type" to it.name)
                )
                startActivity(SuggestedProgramsActivity.createIntent(context, wizardSelections))
            }
        }
    }

    /**
     * Home/up just finishes this activity, which returns to whichever wizard screen launched it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
