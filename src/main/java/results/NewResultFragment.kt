/*
 * Shows a results screen with a header holding an activity index and its level label, a profile
 * picture, tiles that open other screens, and two child fragments, a chart and a daily activities
 * list. onCreateView adds the children once and routes the chart's range changes to the activities
 * list. onResume starts a loader that fills the header count and observes the user profile through
 * a repository built on first use. onRefresh runs the same steps again, forces a profile reload
 * and reloads the chart. Adding an activity goes from a bottom sheet through an optional facility
 * check to a result handler whose flashbar, once dismissed, opens a share dialog.
 */
package results

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import app.dynamic.openMeasurements
import app.dynamic.openMeasures
import app.loader.UserProfileLoader
import app.logbook.ui.LogbookAdapter
import app.network.ResourceObserver
import app.ui3.BaseMenuFragment
import app.user.UserService
import app.usersync.SyncScheduler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.about.DiscoverActivity
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.shared.widget.SolnotorToolbar
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import com.solnotor.lorlalia.v2.features.user.profile.NewProfileActivity
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity
import com.solnotor.lorlalia.v2.features.user.results.TotalResultsActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.sdk.theme.widget.SolnotorTextView
import constants.FacilityConstants
import io.UserRepository2
import app.share.ShareActivityFragment
import ui.chart.ChartFragment
import java.util.Date

class NewResultFragment : BaseMenuFragment(), ChartFragment.ChartFragmentListener, MyActivitiesDailyFragment.Listener {

    /**
     * Filled in onCreateView with four labels ordered from light to very active; bindResultCount
     * indexes 0 to 3, so it needs exactly four entries, and they must be set before the loader
     * delivers a result.
     */
    private var activeLabels = emptyArray<String>()

    /**
     * Built on the first loadProfile call and reused afterwards; while it is null,
     * startActivityFlow does nothing when a facility is selected.
     */
    private var repository: UserRepository2? = null

    /**
     * The same callbacks object goes to every initLoader call for LOADER_RESULTS, in onResume and
     * in onRefresh.
     */
    private val loaderCallbacks = ResultsLoaderCallbacks()

    /**
     * Holds the activities fragment, so that chart range changes reach it through
     * onViewRangeChanged.
     */
    private var chartListener: LogbookAdapter.ItemActionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_new_result, container, false)
        setHasOptionsMenu(true)
        val now = Date()
        // After recreation the child manager has already restored the fragment under this tag;
        // reusing it keeps a second copy from being added.
        val existingActivitiesFragment =
            childFragmentManager.findFragmentByTag(ACTIVITIES_FRAGMENT_TAG) as? MyActivitiesDailyFragment
        // Both the start and end times are the current moment.
        val myActivitiesFragment = existingActivitiesFragment ?: MyActivitiesDailyFragment.newInstance(
            0, now.time, now.time
        )
        // Set on the restored instance as well as on a new one.
        myActivitiesFragment.setListener(this)
        // Both children are added in one transaction and only when no activities fragment was
        // found; the chart is expected to have been restored alongside it in that case.
        if (existingActivitiesFragment == null) {
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.chart_container,
                    ChartFragment.newInstance(0, 0),
                    CHART_FRAGMENT_TAG
                )
                .add(
                    R.id.activities_container,
                    myActivitiesFragment,
                    ACTIVITIES_FRAGMENT_TAG
                )
                .commit()
        }
        chartListener = myActivitiesFragment
        // The order matches the thresholds in bindResultCount: below 500, below 750, below 1000,
        // and 1000 or more.
        activeLabels = arrayOf(

            getString(R.string.userprofile_active_light),
            getString(R.string.userprofile_active_moderate),
            getString(R.string.userprofile_active_normal),
            getString(R.string.userprofile_active_very)
        )
        return view
    }

    override fun onResume() {
        super.onResume()
        // initLoader reuses a loader that already exists under this id instead of restarting it,
        // and its result arrives in ResultsLoaderCallbacks.onLoadFinished.
        LoaderManager.getInstance(this)
            .initLoader(LOADER_RESULTS, Bundle(), loaderCallbacks)
        // false lets the repository answer without forcing a reload.
        loadProfile(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<SolnotorToolbar>(R.id.toolbar)
        toolbar.addIconResource(
            R.drawable.ic_add_circle,
            R.id.action_add_activities
        ) { showAddMenu() }
        view.findViewById<RelativeLayout>(R.id.totalResultsLayout).setOnClickListener {openTotalResults()}
        view.findViewById<RelativeLayout>(R.id.profileLayout).setOnClickListener { openProfile() }
        view.findViewById<RelativeLayout>(R.id.measuresLayout).setOnClickListener { openMeasure() }
        view.findViewById<RelativeLayout>(R.id.recordsLayout).setOnClickListener { openRecords()}
        view.findViewById<LinearLayout>(R.id.discoverMovergyLayout).setOnClickListener {
            startActivity(
                DiscoverActivity.createIntent(
                    requireContext(),
                    R.string.discover_movergy_title,
                    R.string.discover_movergy_message,
                    R.drawable.movergy_logo,
                    "Movergy"
                )
            )
        }
        // Brand colours are applied only when no custom theme is active; otherwise the layout's
        // own colours remain.
        if (!FacilityConstants.isCustomTheme) {
            activity?.let {
                val mainColour = ContextCompat.getColor(
                    it, R.color.main_colour
                )
                val accentColour = ContextCompat.getColor(
                    it, R.color.accent_colour
                )
                view.findViewById<View>(R.id.headerBackground).setBackgroundColor(mainColour)
                view.findViewById<ImageView>(R.id.movergyIcon).setColorFilter(accentColour)
                view.findViewById<SolnotorTextView>(R.id.movergyValue).setTextColor(mainColour)
                view.findViewById<SolnotorTextView>(R.id.movergyLabel).setTextColor(accentColour)
                view.findViewById<ImageView>(R.id.activityLevelIcon).setColorFilter(accentColour)
                view.findViewById<SolnotorTextView>(R.id.activityLevelLabel).setTextColor(accentColour)
                view.findViewById<SolnotorTextView>(R.id.activityLevelValue).setTextColor(accentColour)
                view.findViewById<ImageView>(R.id.profileIcon).setColorFilter(accentColour)
                view.findViewById<SolnotorTextView>(R.id.profileLabel).setTextColor(accentColour)
                view.findViewById<ImageView>(R.id.measuresIcon).setColorFilter(accentColour)
                view.findViewById<SolnotorTextView>(R.id.measuresLabel).setTextColor(accentColour)
                view.findViewById<ImageView>(R.id.recordsIcon).setColorFilter(accentColour)
                view.findViewById<SolnotorTextView>(R.id.recordsLabel).setTextColor(accentColour)

            }
        }
    }

    fun openMeasure(){
        AnalyticsTracker.requireInstance().logEvent("tappedOnMeasure")
        activity?.let {
            it.openMeasures()

        }
    }

    fun openRecords(){
        // Passes this fragment's path to the records screen under the "args_path" extra.
        startActivity(Intent(context, RecordsActivity::class.java).putExtra("args_path", path))
    }

    fun openProfile(){
        activity?.let {
            startActivity(NewProfileActivity.createIntent(it))
        }
    }

    fun openTotalResults(){
        activity?.let {
            startActivity(TotalResultsActivity.createIntent(it))
        }
    }

    /**
     * With a facility selected, the repository is first asked whether that facility has user
     * actions: true opens the activities screen, false starts facility selection with an empty
     * string. Without a selected facility the activities screen opens directly. Each launch uses
     * REQUEST_CODE_ACTIVITY so that onActivityResult can recognise the result.
     */
    private fun startActivityFlow() {
        if (FacilityConstants.isFacilitySelected()) {
            repository?.let {
                it.hasFacilityUserActions(FacilityConstants.SELECTED_FACILITY_ID)
                    ?.observe(viewLifecycleOwner, object : ResourceObserver<Boolean>() {
                        override fun onSuccess(data: Boolean) {
                            if (data) {
                                startActivityForResult(ActivitiesActivity.createIntent(requireContext()), REQUEST_CODE_ACTIVITY)
                            } else {
                                FacilityConstants.selectFacility(
                                    activity as BaseActivity?,
                                    ""
                                )
                            }
                        }
                    })
            }

        } else {
            startActivityForResult(ActivitiesActivity.createIntent(requireContext()), REQUEST_CODE_ACTIVITY)
        }
    }

    /**
     * The sheet has two options, adding an activity and adding a measurement, and each one
     * dismisses the sheet after it acts.
     */
    private fun showAddMenu() {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.dialog_add_activity)


        val add = dialog.findViewById<LinearLayout>(R.id.addActivityOption)

        // Both options must exist in dialog_add_activity, or these lookups throw.
        add!!.setOnClickListener {
            startActivityFlow()
            dialog.dismiss()
        }

        val measureObj =
            dialog.findViewById<LinearLayout>(R.id.addMeasureOption)

        measureObj!!.setOnClickListener {

            AnalyticsTracker.requireInstance().logEvent(
                "tappedOnAddMeasure"
            )
            activity?.let { activ ->
                activ.openMeasurements()
            }

            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * The chart can report a range while this fragment is not attached, and the guard drops those
     * calls.
     */
    override fun onViewRangeChanged(start: Int, end: Int, startTime: Long, endTime: Long) {
        if (isAdded) {
            chartListener?.onDateRangeSelected(start, end, startTime, endTime)
        }
    }


    /**
     * Unlike onResume, the profile is reloaded by force and the chart is also told to reload.
     */
    override fun onRefresh() {
        loadProfile(true)
        LoaderManager.getInstance(this).initLoader(LOADER_RESULTS, Bundle(), loaderCallbacks)
        val chartFragment = childFragmentManager.findFragmentByTag(CHART_FRAGMENT_TAG)
        if (chartFragment is ChartFragment) {
            chartFragment.reload()
        }
    }


    /**
     * Storage and service are created from the application context rather than the activity. The
     * profile is observed with the fragment itself as the lifecycle owner, and
     * ProfileImageCallback draws the picture.
     */
    private fun loadProfile(forceReload: Boolean) {
        context?.let { context ->
            context.applicationContext?.let { app ->
                if (repository == null) {
                    val userStorage = UserStorage(app)
                    val userService = UserService(app, AppVersionConfig.current)
                    repository = UserRepository2(app, userStorage, userService)
                }

                repository?.getUserProfile(forceReload)?.observe(
                    this,
                    ProfileImageCallback(app, this)
                )
            }
        }
    }

    /**
     * Writes the raw index and picks a label by threshold; for example 620 fails count < 500,
     * passes count < 750 and shows activeLabels[1], while exactly 1000 falls to the else branch
     * and shows activeLabels[3].
     */
    private fun bindResultCount(count: Int) {
        view!!.findViewById<SolnotorTextView>(R.id.movergyValue).text = count.toString()
        // The index picks one of the four activity level labels
        when {
            count < 500 -> {
                view!!.findViewById<SolnotorTextView>(R.id.activityLevelValue).text = activeLabels[0]
            }
            count < 750 -> {
                view!!.findViewById<SolnotorTextView>(R.id.activityLevelValue).text = activeLabels[1]
            }
            count < 1000 -> {
                view!!.findViewById<SolnotorTextView>(R.id.activityLevelValue).text = activeLabels[2]
            }
            else -> {
                view!!.findViewById<SolnotorTextView>(R.id.activityLevelValue).text = activeLabels[3]
            }
        }

    }

    /**
     * Only a successful return from the activities screen shows the flashbar, at the top for 2500
     * ms; the result intent is handed to ShareToastCallback for use when the bar is dismissed.
     */
    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            Flashbar.FlashbarBuilder(requireActivity())
                .setTitle(R.string.add_activity_success)
                .setPrimaryActionText(R.string.common_share)
                .setIcon(R.drawable.ic_check_circle)
                .setSwipeable()
                .setGravity(Flashbar.Gravity.TOP)
                .setDuration(2500L)
                .setDismissListener(ShareToastCallback(data, this))
                .build()
                .show()
        }
    }

    companion object {
        const val ACTIVITIES_FRAGMENT_TAG = "MyActivitiesDailyFragment"
        const val CHART_FRAGMENT_TAG = "ResultsChartFragment"
        /**
         * Loader id shared by onResume and onRefresh, so both reach the same loader.
         */
        private const val LOADER_RESULTS = 28
        /**
         * Request code shared by both launches in startActivityFlow and checked in
         * onActivityResult.
         */
        private const val REQUEST_CODE_ACTIVITY = 30
    }

    /**
     * Creates a UserProfileLoader for the host activity and sends its movergyIndex to
     * bindResultCount.
     */
    private inner class ResultsLoaderCallbacks : LoaderManager.LoaderCallbacks<UserProfileLoader.UserProfileResult> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<UserProfileLoader.UserProfileResult> {
            return UserProfileLoader(activity)
        }

        override fun onLoadFinished(loader: Loader<UserProfileLoader.UserProfileResult>, data: UserProfileLoader.UserProfileResult) {
            bindResultCount(data.movergyIndex)
            // When the result is marked as not updated, a sync of the index is requested through
            // SyncScheduler.
            if (!data.updated) {
                SyncScheduler.requestMovergySync(context)
            }
        }

        /**
         * Nothing is held from the loader's data, so there is nothing to release.
         */
        override fun onLoaderReset(loader: Loader<UserProfileLoader.UserProfileResult>) {
        }
    }

    /**
     * Shows the profile picture: a non-empty URL is loaded by Picasso with a gray circle
     * placeholder, and an empty URL sets the gray circle directly.
     */
    private class ProfileImageCallback(
        val context: Context,
        val fragment: NewResultFragment
    ) : ResourceObserver<UserProfile>() {
        override fun onSuccess(data: UserProfile) {
            if (data.pictureUrl.isNotEmpty()) {
                val placeHolder = ContextCompat.getDrawable(
                    context,
                    R.drawable.circle_background_gray
                )
                val creator = Picasso.with(fragment.activity)
                    .load(data.pictureUrl)
                    .placeholder(placeHolder)
                creator.into(fragment.view?.findViewById<ImageView>(R.id.profileImage))
            } else {
                fragment.view!!.findViewById<BezelImageView>(R.id.profileImage)
                    .setImageResource(R.drawable.circle_background_gray)
            }
        }

        /**
         * If the error still carries profile data, that data is shown as if the load had
         * succeeded; without data the current image is left as it is.
         */
        @Synchronized
        override fun onError(data: UserProfile?, message: String) {
            if (data != null) {
                onSuccess(data)
            }
        }

    }

    /**
     * Opens the share dialog once the success flashbar is dismissed, using the extras of the
     * activity result.
     */
    private class ShareToastCallback(val intent: Intent?, val fragment: NewResultFragment) : Flashbar.FlashbarDismissListener {
        override fun onDismiss(flashbar: Flashbar) {
            // With no result intent or no extras, dismissal does nothing.
            intent?.extras?.let { activityData ->
                AnalyticsTracker.requireInstance().logEvent(
                    "resultToastShare"
                )

                // The analytics event is already logged at this point, so a missing activity id
                // still counts as a share tap but opens no dialog.
                val activityId: String = activityData.getString("EXTRA_ACTIVITY_ID") ?: return
                // Image and title default to empty strings; moves, calories and duration read as
                // zero when their keys are absent.
                val activityImageUrl = activityData.getString("EXTRA_ACTIVITY_IMAGE", "")
                val activityTitle = activityData.getString("EXTRA_ACTIVITY_TITLE", "")
                val moves = activityData.getInt("EXTRA_ACTIVITY_MOVES")
                val metric = activityData.getInt("EXTRA_ACTIVITY_CALORIES")
                val duration = activityData.getDouble("EXTRA_ACTIVITY_DURATION")

                // The dialog is shown on the parent fragment manager under the tag
                // "ShareActivityFragment".
                ShareActivityFragment.Factory
                    .newInstanceWithActivity(
                        activityId,
                        activityImageUrl!!,
                        activityTitle!!,
                        moves,
                        metric,
                        duration
                    )
                    .show(fragment.parentFragmentManager, "ShareActivityFragment")

            }
        }
    }
}
