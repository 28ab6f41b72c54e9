/*
 * Shows a rating bottom sheet over a transparent window, launched through an intent from
 * createIntent. onCreate reads the InfoBundle, cancels the listed notifications, schedules the
 * sheet and registers its result listeners. Continue and cancel results both run the same redirect
 * and then close the activity. For class rating actions the redirect goes to results when
 * propagationBundle holds an id and a start date, and to the home Results page when either is
 * missing. Any other action type gets no redirect and the activity just finishes.
 */
package com.solnotor.lorlalia.v2.features.rating

import app.analytics.AnalyticsTracker
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.liveData
import app.base.BaseActivity
import app.dynamic.openResults
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.rating.model.ClassRatingActionInfo
import com.solnotor.lorlalia.v2.features.rating.model.InfoBundle
import app.ext.logError
import java.util.Date
import kotlinx.coroutines.delay
import rating.RatingBottomSheetDialogFragment

class NotificationClassRatingDialogWrapperActivity : BaseActivity() {

    /**
     * Set in onCreate before the sheet or the listeners can run, so later reads never hit an
     * uninitialised property.
     */
    private lateinit var infoBundle: InfoBundle
    private lateinit var notificationToHideIdList : List<Int>

    private fun registerResultListeners() {

        // The listener is bound to this activity's lifecycle, so results are delivered only while
        // it is at least started.
        supportFragmentManager.setFragmentResultListener(
            "RatingBottomSheetDialogFragment.result_action_key_continue",
            this,
            this::onContinueResult
        )

        supportFragmentManager.setFragmentResultListener(
            "RatingBottomSheetDialogFragment.result_action_key_cancel",
            this,
            this::onCancelResult
        )
    }

    /**
     * The result bundle is not read, so continue behaves exactly like cancel: redirect, then close
     * the wrapper.
     */
    private fun onContinueResult(
        requestKey: String,
        result: Bundle
    ) {
        redirectAfterRating()
        finish()
    }

    private fun onCancelResult(
        requestKey: String,
        result: Bundle
    ) {
        redirectAfterRating()
        finish()
    }

    private fun redirectAfterRating() {
        // A VodRatingActionInfo fails this check, so the activity closes without opening any
        // screen.
        if (infoBundle.ratingActionInfo.type == ClassRatingActionInfo.CLASS_RATING_ACTION_INFO) {
            // A missing, empty or whitespace-only id counts as absent.
            val id = infoBundle.propagationBundle?.getString("performedActivityId")?.takeIf { it.isNotBlank() }
            if (id == null) {
                logError(NotificationClassRatingDialogWrapperActivity::class.java.simpleName + " - no PERFORMED_ACTIVITY_ID found, redirection not performed")
                openHome()
                return
            }
            // Bundle.getLong returns 0 for a missing key, so the filter turns a missing or
            // non-positive value into null; a stored 0 therefore opens home.
            val startDate: Long? = infoBundle.propagationBundle?.getLong("startDate")?.takeIf { it > 0L }
            if (startDate == null) {
                logError(NotificationClassRatingDialogWrapperActivity::class.java.simpleName + " - no START_DATE found, redirection not performed")
                openHome()
                return
            }
            // The start date is read as milliseconds since the epoch.
            openResults(id, Date(startDate))
        }
    }

    private fun openHome() {
        HomeActivity.openPage(this, "Results")
    }

    // Shows the rating panel after a short delay
    private fun openRatingPanel() {
        // The builder block starts only once the observer below is active, and the emission
        // reaches it only while this activity is started.
        liveData {
            delay(400L)
            emit(Unit)
        }
            .observe(this, this::showRatingPanel)
    }

    private fun showRatingPanel(unit: Unit) {
        // Skips showing when a sheet with this tag already exists, so only one is ever shown.
        if (supportFragmentManager.findFragmentByTag("RatingBottomSheetDialogFragment") != null) return
        AnalyticsTracker.requireInstance().logEvent("classRatingOpenPush")
        RatingBottomSheetDialogFragment
            .newInstance(infoBundle)
            .show(supportFragmentManager, "RatingBottomSheetDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the wrapper invisible so only the sheet shows above the previous screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both non-null assertions throw if the intent was not built with createIntent.
        infoBundle = intent.extras!!.getParcelable<InfoBundle>(EXTRA_INFO_BUNDLE)!!
        // A missing id array becomes an empty list, so no notification is cancelled.
        notificationToHideIdList = intent.extras!!.getIntArray(EXTRA_NOTIFICATION_TO_HIDE_IDS)?.toList() ?: emptyList()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationToHideIdList.forEach {
            notificationManager.cancel(it)
        }

        // Each onCreate schedules the panel again; a sheet restored after a configuration change is kept.
        openRatingPanel()
        // Registration is repeated on every onCreate because each listener belongs to this
        // activity instance.
        registerResultListeners()
    }

    companion object {
        private const val EXTRA_INFO_BUNDLE = "extra_info_bundle"
        private const val EXTRA_NOTIFICATION_TO_HIDE_IDS = "extra_notification_to_hide_ids"

        fun createIntent(
            context: Context,
            infoBundle: InfoBundle,
            vararg notificationToHideIds: Int
        ): Intent {
            // The vararg arrives as an IntArray, which matches the getIntArray read in onCreate.
            return Intent(context, NotificationClassRatingDialogWrapperActivity::class.java)
                .putExtra(EXTRA_INFO_BUNDLE, infoBundle)
                .putExtra(EXTRA_NOTIFICATION_TO_HIDE_IDS, notificationToHideIds)
        }
    }
}
