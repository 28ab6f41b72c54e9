/*
 * Shows one lifestyle activity result: the screen is started through createIntent with an id and a
 * date, loads the user profile and that day's activity together, and renders the name, header
 * image, date and physical properties once both arrive. While the data loads, a loading view
 * replaces the content, and a missing id or a load error closes the screen through
 * finishWithError. The app-bar offset listener is kept in a field so that the header image
 * callback can later report whether the image is dark to that same instance, while also recoloring
 * the up arrow.
 */
package com.solnotor.lorlalia.results.features.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.client.zipResources2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.results.features.activity.shared.widget.PhysicalPropertyItemView
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.LuminanceTintTarget
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.loadUrlWithCallback
import app.ext.toDayOfYear
import app.ext.setHomeAsUpColor
import app.ext.makeGone
import app.ext.makeVisible
import app.format.FormatUtils.formatHourMinute
import app.format.FormatUtils.formatMediumDate
import java.util.Date
import app.network.ResourceObserver
import app.colors.ContextColors
import app.login2.CalendarEventStaff
import app.viewmodel.UserViewModel

class LifestyleResultActivity : BaseActivity() {

    companion object {
        private const val INTENT_EXTRA_ID = "id"
        private const val INTENT_EXTRA_DATE = "date"

        /**
         * The date travels as epoch milliseconds from Date.time and is rebuilt with Date(it) in
         * onCreate.
         */
        fun createIntent(context: Context, id: String, date: Date): Intent =
            Intent(context, LifestyleResultActivity::class.java)
                .putExtra(INTENT_EXTRA_ID, id)
                .putExtra(INTENT_EXTRA_DATE, date.time)
    }

    /**
     * Created on first access, which happens in onCreate, and scoped to this activity through
     * ViewModelProvider(this).
     */
    private val viewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }
    /**
     * Set only in onSuccess; renderResult reads it from here and finishes with an error if it is
     * still null.
     */
    private var activityResult: Activity? = null
    /**
     * Holds the listener registered on the app bar so that ImageLoadCallback reaches the same
     * instance; it stays null until onCreate runs, and the safe call then skips it.
     */
    private var toolbarHelper: CalendarEventStaff? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lifestyle_result)
        findViewById<Toolbar>(AppR.id.toolbar).apply {
            setupToolbarWithAppColor(this, true, true, true)
        }
        // Both titles are cleared so no text shows before the data loads; renderResult later sets
        // the action bar title to the activity name.
        supportActionBar?.title = ""
        findViewById<CollapsingToolbarLayout>(AppR.id.collapsingToolbar).title = ""
        findViewById<AppBarLayout>(AppR.id.appBar).addOnOffsetChangedListener(
            CalendarEventStaff(
                this@LifestyleResultActivity,
                this@LifestyleResultActivity.getMainColorForApp(),
                textViews = listOf(findViewById<LorlaLiaTextView>(AppR.id.title)),
                toolbar = findViewById<Toolbar>(AppR.id.toolbar)
            ).apply {
                toolbarHelper = this
            }
        )
        (intent.extras?.getString(INTENT_EXTRA_ID)).also { id ->
            if (id == null) {
                finishWithError()
                return
            }
            intent.extras?.getLong(INTENT_EXTRA_DATE)?.let { Date(it) }.also { date ->
                if (date == null) {
                    finishWithError()
                    return
                }

                // The date is reduced to its day of year before the query, so any time within the
                // same day selects the same activity.
                zipResources2(
                    viewModel.getUserProfile(this),
                    viewModel.getActivity(this, id, date.toDayOfYear())
                ).observe(this, object : ResourceObserver<Pair<UserProfile, Activity>>() {
                    // Any error closes the screen, even when partial data is passed in.
                    override fun onError(data: Pair<UserProfile, Activity>?, message: String) {
                        finishWithError()
                    }

                    override fun onLoading() {
                        showLoading()
                    }

                    // The activity is stored before rendering because renderResult reads the field
                    // rather than taking the activity as a parameter.
                    override fun onSuccess(data: Pair<UserProfile, Activity>) {
                        activityResult = data.second
                        renderResult(data.first.measurementSystem)
                    }
                })
            }
        }
    }

    /**
     * The measurement system comes from the user profile and is passed to each property view, so
     * units follow the user's setting rather than the activity's.
     */
    private fun renderResult(userProfileMeasurement: MeasurementSystemTypes) {
        activityResult.also { activityResult ->
            if (activityResult == null) {
                finishWithError()
                return
            }
            showContent()
            supportActionBar?.title = activityResult.name

            findViewById<LorlaLiaTextView>(AppR.id.title).text = activityResult.name
            // With an empty URL no image is loaded, so setDarkTint is never called and the toolbar
            // keeps its initial tint.
            if (activityResult.pictureUrl.isNotEmpty()) {
                findViewById<ImageView>(AppR.id.imageClass)
                    .loadUrlWithCallback(activityResult.pictureUrl, ImageLoadCallback(findViewById(AppR.id.imageClass)))
            }
            // date_at receives two format arguments in order: the medium date, then the hour and
            // minute of performedOn.
            findViewById<LorlaLiaTextView>(AppR.id.date).text =
                getString(AppR.string.date_at)
                    .format(
                        formatMediumDate(this, activityResult.performedOn),
                        formatHourMinute(activityResult.performedOn.time)
                    )
            // Views are appended without clearing the layout, so each call to onSuccess adds
            // another full set of property rows.
            activityResult.physicalProperty.forEach { physicalProperty ->
                findViewById<LinearLayout>(AppR.id.physicalProperties).addView(
                    PhysicalPropertyItemView(this).apply {
                        bindProperty(physicalProperty, userProfileMeasurement)
                    }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }

    }

    /**
     * showLoading and showContent are exact mirrors; each one shows one of container and
     * loading_view and hides the other.
     */
    private fun showLoading() {
        findViewById<LinearLayout>(AppR.id.container).makeGone()
        findViewById<LorlaLiaLoadingView>(AppR.id.loading_view).makeVisible()
    }

    private fun showContent() {
        findViewById<LinearLayout>(AppR.id.container).makeVisible()
        findViewById<LorlaLiaLoadingView>(AppR.id.loading_view).makeGone()
    }

    // Updates the toolbar tint once the header image has been loaded.
    private inner class ImageLoadCallback(view: View) : LuminanceTintTarget(view as ImageView) {
        /**
         * A dark image gives a white up arrow and a light image a black one, and the same flag is
         * passed to toolbarHelper so the collapsing toolbar matches.
         */
        override fun setDarkTint(isDark: Boolean) {
            toolbarHelper?.setImageDark(isDark)
            supportActionBar?.setHomeAsUpColor(
                ContextColors.resolveColor(
                    this@LifestyleResultActivity,
                    if (isDark) Color.WHITE else Color.BLACK
                )
            )
        }
    }
}
