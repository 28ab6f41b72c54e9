/*
 * Shows the results screen: a header with a progress gauge and activity-level label, calorie and
 * minute indicators, a trend chart, a top-record highlight, and child fragments for history and
 * measures. onViewCreated tints the header, wires the add button, info links and record header,
 * then obtains MeasuresViewModel and observes its LiveData streams. Each stream feeds one private
 * bind method, which finds its target view again through requireView. Pull-to-refresh and a
 * successful return for request code 30 both call refresh on the view model, and that return also
 * offers a share flashbar.
 */
package com.solnotor.lorlalia.results.features

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.results.features.widget.ResultsHeaderIndicatorsView
import com.solnotor.lorlalia.results.features.widget.ResultsHeaderView
import com.solnotor.lorlalia.results.features.widget.TrendChartView
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import com.solnotor.lorlalia.v2.features.about.DiscoverActivity
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity
import com.solnotor.lorlalia.v2.utils.extension.addToolbarMenuItem
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.setHeaderAction
import com.solnotor.lorlalia.v2.utils.extension.setOnAction
import activity.dialog.AddActivityDialog
import app.dynamic.LayoutFragment
import com.solnotor.lorlalia.v2.utils.extension.formatDateShort
import app.history.HistoryFragment
import app.history.MeasuresFragment
import app.history.MeasuresViewModel
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import app.share.ShareActivityFragment
import app.widget2.animateNumber

class ResultsFragment : LayoutFragment(R.layout.fragment_results) {

    /**
     * Assigned in onViewCreated; showAddOptions, onActivityResult and the refresh listener all
     * read it, so they must not run before the view has been created.
     */
    private lateinit var viewModel: MeasuresViewModel

    /**
     * A null record returns at once and changes nothing, so a record section shown earlier stays
     * visible; a non-null record makes the section header and highlight visible and fills them.
     */
    private fun bindRecord(record: RecordEntry?) {
        record ?: return

        requireView().findViewById<SectionHeaderView>(AppR.id.sectionRecord).isVisible = true
        requireView().findViewById<RelativeLayout>(AppR.id.recordHighlight).isVisible = true

        // A blank picture URL skips loading, leaving whatever the image view already showed.
        if(record.pictureUrl.isNotBlank()){
            requireView().findViewById<ImageView>(AppR.id.imageRecord).loadUrl(record.pictureUrl)
        }

        // Value and unit are joined by one space, for example displayValue 12 and unitOfMeasure km
        // give "12 km".
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textRecordValue)
            .text = "${record.displayValue} ${record.unitOfMeasure}"
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textRecordDate)
            .text = record.recordDate.formatDateShort(requireContext())
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textRecordName)
            .text = record.name
    }

    /**
     * first is both the gauge maximum and the number animated into the Movergy text; second is the
     * gauge progress and picks the activity label, for example 620 fails the under-500 check and
     * passes under-750, giving the moderate label.
     */
    private fun bindProgress(data : Pair<Int, Int>){
        requireView().findViewById<ResultsHeaderView>(AppR.id.resultsHeaderView).max = data.first
        requireView().findViewById<TextView>(AppR.id.textMovergyValue)
                .animateNumber(data.first)
        requireView().findViewById<ResultsHeaderView>(AppR.id.resultsHeaderView).progress = data.second
        // Bands are checked in ascending order: below 500 light, 500 to 749 moderate, 750 to 999
        // normal, 1000 and above very active.
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textActivityLevel).text = when {
            data.second < 500  -> getString(AppR.string.userprofile_active_light)
            data.second < 750  -> getString(AppR.string.userprofile_active_moderate)
            data.second < 1000 -> getString(AppR.string.userprofile_active_normal)
            else               -> getString(AppR.string.userprofile_active_very)
        }
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textActivityLevel).isVisible = true
    }

    private fun bindCalories(calories : Int){
        requireView().findViewById<ResultsHeaderIndicatorsView>(AppR.id.indicatorsView).calories = calories
    }

    private fun bindMinutes(minutes : Int){
        requireView().findViewById<ResultsHeaderIndicatorsView>(AppR.id.indicatorsView).minutes = minutes
    }

    /**
     * Driven by the view model's loading stream, so the spinner follows its state and not only the
     * user's swipe.
     */
    private fun bindRefreshing(refreshing : Boolean){
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipeRefresh).isRefreshing = refreshing
    }

    private fun bindMovergy(data : List<@JvmSuppressWildcards Pair<Long, Int?>>) {
        requireView().findViewById<TrendChartView>(AppR.id.trendView).setMovergy(data)
    }

    private fun bindMoves(data : List<@JvmSuppressWildcards Pair<Long, Float?>>) {
        requireView().findViewById<TrendChartView>(AppR.id.trendView).setMoves(data)
    }

    /**
     * Passes the view model's isBiometricPending value as read at the moment the dialog opens.
     */
    private fun showAddOptions() {
        AddActivityDialog(
                activity as BaseActivity,
                viewModel.isBiometricPending
        ).show()
    }

    /**
     * Logs the analytics event before navigating; the discover screen starts only while the
     * fragment has a context.
     */
    private fun openMovergyInfo() {
        AnalyticsTracker.requireInstance().logEvent("viewMovergyMeaning")
        context?.let {
            it.startActivity(DiscoverActivity.createIntent(
                    requireContext(),
                    AppR.string.discover_movergy_title, AppR.string.discover_movergy_message, 2131231642,
                    "Movergy"))
        }
    }

    private fun openMovesInfo() {
        AnalyticsTracker.requireInstance().logEvent("viewMovesMeaning")
        context?.let {
            it.startActivity(DiscoverActivity.createIntent(
                    requireContext(),
                    AppR.string.discover_moves_title, AppR.string.discover_moves_message, 2131231643,
                    "Moves"))
        }
    }

    /**
     * Shows through the parent fragment manager under a fixed tag, so the dialog is added beside
     * this fragment and not inside it.
     */
    private fun showShareDialog(bundle: Bundle) {
        ShareActivityFragment.newInstance(bundle)
            .show(parentFragmentManager, "ShareActivityFragment")
    }

    /**
     * The bundle comes from the finished activity's result extras and is handed unchanged to the
     * share dialog when the user taps the share action; the bar shows at the top for 2500 ms.
     */
    private fun showSuccessFlashbar(bundle: Bundle) {
        Flashbar.FlashbarBuilder(requireActivity())
                .setTitle(AppR.string.add_activity_success)
                .setActionText(AppR.string.common_share)
                .setIcon(AppR.drawable.ic_check_circle)
                .setGravity(Flashbar.Gravity.TOP)
                .setDuration(2500)
                .setOnAction { showShareDialog(bundle) }
                .build()
                .prepare()
                .show()
    }

    /**
     * Only request code 30 with RESULT_OK is handled: data is refreshed and, when the result
     * intent carries extras, a success flashbar offers to share them; other results reach only the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
            data?.extras?.let { showSuccessFlashbar(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The main color fills the collapsing toolbar; the secondary color tints the title and the
        // add icon.
        val mainColor = requireContext().getMainColorForApp()
        val secondaryColor = requireContext().getFacilitySecondaryColor()

        // Color to app
        requireView().findViewById<CollapsingToolbarLayout>(AppR.id.collapsingToolbar).setBackgroundColor(mainColor)
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textResultsTitle).setTextColor(secondaryColor)
        requireView().findViewById<Toolbar>(AppR.id.toolbar)
                .addToolbarMenuItem(AppR.drawable.ic_add_circle, secondaryColor, callbackOnClick = { showAddOptions() })

        requireView().findViewById<LorlaLiaTextView>(AppR.id.textInfoMoves).setOnClickListener { openMovesInfo() }
        requireView().findViewById<LorlaLiaTextView>(AppR.id.textInfoMovergy).setOnClickListener { openMovergyInfo() }

        val recordHeader = requireView().findViewById<SectionHeaderView>(AppR.id.sectionRecord)
        recordHeader.setHeaderAction {
            startActivity(RecordsActivity.createIntent(requireContext()))
        }

        // Both child fragments are added only when the child fragment manager does not already
        // hold them, so restored ones are reused after a configuration change.
        if (childFragmentManager.findFragmentById(R.id.sectionHistoryFragment) == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.sectionHistoryFragment, HistoryFragment())
                    .add(R.id.sectionMeasuresFragment, MeasuresFragment())
                    .commit()
        }

        // Scoped to this fragment, so the same instance survives configuration changes; it is
        // obtained before the refresh listener and observers that read it are set.
        viewModel = ViewModelProvider(this)[MeasuresViewModel::class.java]
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipeRefresh).setOnRefreshListener { viewModel.refresh() }

        // Observers use viewLifecycleOwner, so updates stop when the view is destroyed and the
        // requireView lookups in the bind methods run only while a view exists.
        viewModel.combinedValues.observe(viewLifecycleOwner) { bindProgress(it) }
        viewModel.calories.observe(viewLifecycleOwner) { bindCalories(it) }
        viewModel.duration.observe(viewLifecycleOwner) { bindMinutes(it) }
        viewModel.loading.observe(viewLifecycleOwner) { bindRefreshing(it) }
        viewModel.measureIds.observe(viewLifecycleOwner) { bindMovergy(it) }
        viewModel.types.observe(viewLifecycleOwner) { bindMoves(it) }
        viewModel.topRecord.observe(viewLifecycleOwner) { bindRecord(it) }
    }
}
