/*
 * Hosts the training-program setup wizard. A pager shows one WizardStepFragment per WizardStep,
 * and a line indicator tracks the current page. Each step reports back through onStepSelected,
 * which either moves the pager forward or, on the last page, opens a follow-up screen chosen by
 * the user's training target and passes along the collected selections. The WizardViewModel is
 * created and loaded in onCreate before the pager is set up. A toolbar scan action starts a
 * workout-wall scan, and a matching result opens a training program directly.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.navigation.NavigationHelper
import app.training.program.TrainingProgramRepository
import app.training4.TrainingService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel
import com.solnotor.lorlalia.v2.features.training.program.TrainingProgramActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.specificgoal.SpecificGoalActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.specificsport.SpecificSportActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.SuggestedProgramsActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.widget.indicator.LinePageIndicator
import com.solnotor.lorlalia.v2.features.training.program.wizard.widget.viewpager.DirectionViewPager
import com.solnotor.lorlalia.v2.features.training.program.wizard.widget.viewpager.ProgressViewPager
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.getTintedDrawable
import com.solnotor.lorlalia.v2.utils.extension.setStatusBarColor
import com.solnotor.lorlalia.v2.utils.extension.tintMenuIcons
import training.wizard.WizardStepFragment
import training.wizard.WizardViewModel

class WizardActivity : AppCompatActivity(), WizardStepFragment.StepInteractionListener {

    /**
     * Holds the selections that onStepSelected passes to the next screen. It is assigned in
     * onCreate.
     */
    private lateinit var viewModel: WizardViewModel

    private fun setupToolbar() {
        // The layout must already be inflated, which onCreate ensures by calling setContentView
        // first.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setStatusBarColor(
            0
        )
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            // The up button shows a tinted close icon. Pressing it finishes the whole wizard
            // rather than going back one page (see onOptionsItemSelected).
            it.setHomeAsUpIndicator(
                getTintedDrawable(
                    R.drawable.ic_close,
                    R.color.accent_colour
                )
            )
            it.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setupViewPager() {
        val viewPager = findViewById<ProgressViewPager>(R.id.wizard_pager)
        viewPager.direction = DirectionViewPager.Direction.LEFT
        viewPager.adapter = WizardPagerAdapter(supportFragmentManager)
        val indicator = findViewById<LinePageIndicator>(R.id.wizard_indicator)
        indicator.setViewPager(viewPager)
    }

    override fun onStepSelected() {
        val viewPager = findViewById<ProgressViewPager>(R.id.wizard_pager)
        // The last page has index size - 1. With the four WizardStep constants that is index 3, so
        // steps 0 to 2 advance the pager and step 3 ends the wizard.
        if (viewPager.currentItem == WizardStep.values().size - 1) {
            // Wellness and Sports each get their own follow-up screen, and any other target goes
            // to the suggested-programs list. The logged type value of 2, 3 or 1 records which
            // branch ran.
            when (viewModel.selections.userTrainingTarget) {
                UserTrainingTargetTypes.Wellness -> {
                    AnalyticsTracker.getInstance().logEventWithCounts(
                        "tpWizardSuggestions",
                        mapOf("type" to 2)
                    )
                    startActivity(
                        SpecificGoalActivity.createIntent(
                            this,
                            viewModel.selections
                        )
                    )
                }

                UserTrainingTargetTypes.Sports -> {
                    AnalyticsTracker.getInstance().logEventWithCounts(
                        "tpWizardSuggestions",
                        mapOf("type" to 3)
                    )
                    startActivity(
                        SpecificSportActivity.createIntent(
                            this,
                            viewModel.selections
                        )
                    )
                }

                else -> {
                    AnalyticsTracker.getInstance().logEventWithCounts(
                        "tpWizardSuggestions",
                        mapOf("type" to 1)
                    )
                    startActivity(
                        SuggestedProgramsActivity.createIntent(
                            this,
                            viewModel.selections
                        )
                    )
                }
            }
        } else {
            viewPager.goToNextPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of a workout-wall scan carrying a training program to open
        if (requestCode == ScanActivity.REQUEST_SCAN && resultCode == 16) {
            // TrainingProgramActivity opens only when both the program id and the facility id are
            // present and non-empty. Any other result, including one with a null data intent, is
            // ignored here.
            val trainingProgramId = data?.getStringExtra("result_workout_wall_training_program_id")
            val facilityId = data?.getStringExtra("result_workout_wall_facility_id")
            if (!trainingProgramId.isNullOrEmpty() && !facilityId.isNullOrEmpty()) {
                TrainingProgramActivity.start(this, trainingProgramId, facilityId)
            }
        }
        // super is called for every result so that fragments can still receive their own results.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val viewPager = findViewById<ProgressViewPager>(R.id.wizard_pager)
        // Back is offered first to NavigationHelper along with the pager. Only when it returns
        // false does the activity handle back normally and close.
        if (!NavigationHelper.goBack(viewPager)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wizard)

        // ViewModelProvider returns the same instance across configuration changes, but
        // loadWizardData still runs on every onCreate, including after a rotation.
        viewModel = ViewModelProvider(this)[WizardViewModel::class.java]
        viewModel.loadWizardData(
            this,
            TrainingProgramRepository(
                TrainingProgramStorage(this),
                TrainingService(this, AppVersionConfig.serverBaseUrl)
            )
        )

        // Toolbar and pager setup come after setContentView because both look up views in the
        // inflated layout.
        setupToolbar()
        setupViewPager()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_my_movement, menu)
        menu.tintMenuIcons(ContextCompat.getColor(this, R.color.accent_colour))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.scan_qr -> {
                AnalyticsTracker.getInstance().logEvent("scanQrCodeTpWizard")
                // Opens the scanner in workout-wall mode. Results that match REQUEST_SCAN are
                // handled in onActivityResult.
                ScanActivity.intentBuilder.launch(this, false, ScanViewModel.ScanMode.WORKOUT_WALL)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible step fragment is resumed, and
     * the others are at most started.
     */
    class WizardPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The page count follows the enum, so adding a WizardStep adds a page and changes which
         * page counts as the last one in onStepSelected.
         */
        override fun getCount() = WizardStep.values().size

        override fun getItem(position: Int): WizardStepFragment {
            // Each new page fragment is built from its position alone. FragmentPagerAdapter reuses
            // fragments it has already created instead of calling this again.
            return WizardStepFragment.newInstance(position)
        }
    }
}
