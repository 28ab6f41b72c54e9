/*
 * Shows a screen where the user rates a past class and its instructor with stars and an optional
 * comment, then ends the booking flow. onCreate reads the facility, event, partition date and push
 * flag from the intent, closes the screen with an error if a required value is missing, and loads
 * the event through the view model. A successful load fills the views and wires the skip and
 * submit buttons, and opens the rating bottom sheet when launched from a push. Submitting sends
 * the feedback, marks the booking done when needed, then either finishes or rebuilds the home task
 * stack. The swipe container serves only as a shared loading spinner for the view model observers.
 */
package com.solnotor.lorlalia.v2.features.classes.rating

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.AnalyticsTracker
import app.calendar.viewmodel.CalendarEventViewModel
import app.calendar4.CalendarEventRepository
import app.base.BaseActivity
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.setVisibleIf
import app.network.ResourceObserver
import schedule.CalendarEventStaff
import image.ImageLoader
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.rating.model.ClassRatingActionInfo
import com.solnotor.lorlalia.v2.features.rating.model.InfoBundle
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.widget.RatingView
import rating.RatingBottomSheetDialogFragment

import kotlinx.coroutines.delay

class ClassRatingActivity : BaseActivity() {

	/**
	 * Filled from intent extras in onCreate. An empty string or zero counts as missing, and either
	 * one aborts the screen.
	 */
	private var facilityId: String = ""
	private var eventId: String = ""
	private var partitionDate: Int = 0

	/**
	 * Set from the push extra. It decides whether the rating sheet opens after loading and whether
	 * navigateAfterEvent rebuilds the home stack or just finishes.
	 */
	private var fromPush: Boolean = false

	/**
	 * Created on first access and scoped to this activity by ViewModelProvider, so it survives
	 * configuration changes.
	 */
	private val viewModel: CalendarEventViewModel by lazy {
		ViewModelProvider(this)[CalendarEventViewModel::class.java]
	}

	override fun onBackPressed() {
		AnalyticsTracker.requireInstance().logEvent("tappedOnBack")
		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_class_rating)

		setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar_layout), true, true, true)

		// Gather data from intent
		facilityId = intent.extras?.getString(EXTRA_FACILITY_ID, "") ?: ""
		eventId = intent.extras?.getString(EXTRA_EVENT_ID, "") ?: ""
		// Zero is the default when the extra is absent, and the check below rejects it.
		partitionDate = intent.getIntExtra(EXTRA_PARTITION_DATE, 0)
		fromPush = intent.getBooleanExtra(EXTRA_IS_FROM_PUSH, false)
		// When true, the skip button is made visible.
		val extraSkip = intent.getBooleanExtra(EXTRA_NO_SKIP, false)

		// Sanity check
		if (partitionDate == 0 || facilityId == "" || eventId == "") {
			// Reached when any required extra is missing, for example an intent with both ids but
			// no partition date, which leaves partitionDate at 0. The return stops the rest of
			// setup.
			finishWithError(true)
			return
		}

		// Cancel notification
		val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
		// Cancels any notification this app posted under id 668 once the screen opens.
		notificationManager.cancel(668)

		// Pull-to-refresh is disabled, so the layout only shows the loading spinner set by the
		// observers.
		findViewById<SwipeRefreshLayout>(R.id.swipe_container).isEnabled = false
		// Submit starts disabled and half transparent until a star view is clicked.
		applySubmitButtonState(false)

		// Set up star views, track star ratings and enable submit button
		findViewById<RatingView>(R.id.star_rating_class).onStarClicked = {
			applySubmitButtonState(findViewById<RatingView>(R.id.star_rating_class).rating != 0)
		}

		// Each listener reads only its own view, so the button state follows the view clicked
		// last: a non-zero rating enables it and zero disables it.
		findViewById<RatingView>(R.id.star_rating_instructor).onStarClicked = {
			applySubmitButtonState(findViewById<RatingView>(R.id.star_rating_instructor).rating != 0)
		}

		// Show skip button if needed
		findViewById<LorlaLiaTextView>(R.id.textSkip).setVisibleIf(extraSkip)

		// Pre-customize elements
		findViewById<LorlaLiaTextView>(R.id.textSkip).setTextColor(getMainColorForApp())
		// The button colours come from the facility and app colour helpers, so the styling matches
		// the skip text.
		findViewById<RoundButton>(R.id.submit_btn).setCustomizations(RoundButton.builder()
			.withBackgroundColor(getMainColorForApp())
			.withTextColor(getFacilitySecondaryColor())
			.withProgressColor(getFacilitySecondaryColor())
			.withBorderColor(getMainColorForApp())
			.pressedBackgroundColor(getMainColorForApp())
			.withAnimationProgressStyle(RoundButton.AnimationProgressStyle.DOTS))

		// Load event
		viewModel
			.getEvent(this@ClassRatingActivity, facilityId, eventId, partitionDate, refreshFromRemote = true)
			.observe(this@ClassRatingActivity, object : ResourceObserver<CalendarEvent>() {
				// The spinner stays on until bindEventDetails turns it off on success.
				override fun onLoading() {
					findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = true
				}

				// Any load failure closes the screen, so no half-filled form is left.
				override fun onError(opt: CalendarEvent?, message: String) {
					finishWithError()
				}

				override fun onSuccess(data: CalendarEvent) {
					bindEventDetails(data)

					// The bottom sheet opens automatically only for push launches.
					if (fromPush) {
						openRatingPanel(data)
					}
				}
			})

		// Results posted to these keys reach the listeners only while this activity is at least
		// started.
		registerResultListeners()
	}

	private fun applySubmitButtonState(enabled: Boolean) {
		findViewById<RoundButton>(R.id.submit_btn).apply {
			isEnabled = enabled
			// A disabled button is drawn at half opacity, an enabled one fully opaque.
			alpha = if (enabled) 1.0f else 0.5f
		}
	}

	/**
	 * If the booking needs to be marked as done, do it and navigate after it
	 * Otherwise, navigate immediately
	 */
	private fun markAsDoneAndNavigate(event: CalendarEvent) {
		// A completed booking skips the mark-as-done call and navigates at once; any other status is
		// marked as done first.
		if (event.getUserStatus() != CalendarEvent.UserStatus.Completed) {
			viewModel
				.markAsDone(context = this, event = event)
				.observe(this, object : ResourceObserver<CalendarEventRepository.CalendarEventAction>() {
					override fun onLoading() {
						// Show loading
						findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = true
					}

					override fun onError(opt: CalendarEventRepository.CalendarEventAction?, message: String) {
						// Hide loading
						findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false

						// Recreating the activity rereads the intent and reloads the event, which
						// puts the user back on a fresh form.
						recreate()
					}

					override fun onSuccess(data: CalendarEventRepository.CalendarEventAction) {
						// Any other action type counts as a failure and goes through onError,
						// which recreates the screen.
						if (data is CalendarEventRepository.CalendarEventAction.MarkedAsDone) {
							navigateAfterEvent(data.event)
						} else {
							onError(null, "")
						}
					}
				})
		} else {
			// An already completed booking needs no server call.
			navigateAfterEvent(event)
		}
	}

	/**
	 * If we're coming from a push notification, we re-launch the main activity.
	 * Otherwise, just close this one.
	 *
	 * @param event
	 */
	private fun navigateAfterEvent(event: CalendarEvent) {
		// Source was push notification
		if (fromPush) {
			// An empty id means there is no result screen to open, so the home entry point is used
			// instead.
			if (event.id.isNotEmpty()) {
				// The start date goes to the result screen as its millis extra.
				val date = event.startDate!!

				val mainActivityIntent = Intent(this, HomeActivity::class.java)

				// The result screen is addressed by class name in this app's package instead of by
				// a class reference.
				val resultActivityIntent = Intent()
					.setClassName(this, "com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity")
					.putExtra("extra_id", event.id)
					.putExtra("extra_date_millis", date)

				// The back stack holds HomeActivity's declared parents, then home, then the result
				// screen. Pressing back from the results therefore lands on home instead of
				// leaving the app.
				TaskStackBuilder
					.create(this)
					.addParentStack(HomeActivity::class.java)
					.addNextIntent(mainActivityIntent)
					.addNextIntent(resultActivityIntent)
					.startActivities()
			} else {
				HomeActivity.openFendaVia(this)
			}
		} else {
			// Just close this activity
			finish()
		}
	}

	/**
	 * Set rating fragment listeners
	 */
	private fun registerResultListeners() {
		supportFragmentManager.setFragmentResultListener("RatingBottomSheetDialogFragment.result_action_key_continue", this) { _, result -> onContinueResult(result) }
		supportFragmentManager.setFragmentResultListener("RatingBottomSheetDialogFragment.result_action_key_cancel", this) { _, result -> onCancelResult(result) }
	}

	/**
	 * Open the rating bottom sheet
	 *
	 * @param event the event to rate
	 */
	private fun openRatingPanel(event: CalendarEvent) {
		// Wait 700ms before opening the bottom sheet
		lifecycleScope.launchWhenResumed {
			// launchWhenResumed pauses the block while the activity is not resumed, so the delay
			// and the show run only in the foreground.
			delay(700)
			// The ids passed here come from the intent, not from the loaded event.
			val info = InfoBundle(event.name, event.staffName, ClassRatingActionInfo(eventId, partitionDate), source = "classRatingFacilityClass")
			// The tag check stops a second sheet from being added if onSuccess fires again after
			// the first one is shown.
			if (supportFragmentManager.findFragmentByTag("RatingBottomSheetDialogFragment") == null) {
				// showNow commits at once, so a later tag lookup finds the sheet immediately.
				RatingBottomSheetDialogFragment
					.newInstance(info)
					.showNow(supportFragmentManager, "RatingBottomSheetDialogFragment")
			}
		}
	}

	/**
	 * Bind data in [event] to UI
	 *
	 * @param event
	 */
	private fun bindEventDetails(event: CalendarEvent) {

		// Stops the spinner started in the load observer's onLoading.
		findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false

		// Trainer picture
		if (event.staffId.isBlank()) {
			// A blank staff id hides the whole instructor section and makes no staff request.
			findViewById<RelativeLayout>(R.id.layoutInstructor).makeGone()
		} else {
			viewModel
				.getStaffInfo(context = this, staffId = event.staffId)
				.observe(this@ClassRatingActivity, object : ResourceObserver<CalendarEventStaff>() {
					// Only success is handled. While loading or after an error, the layout's
					// default instructor views stay as they are.
					override fun onSuccess(data: CalendarEventStaff) {
						findViewById<BezelImageView>(R.id.imageInstructor).let {
							ImageLoader.loadImageWithPlaceholder(it, data.imageUrl, R.drawable.avatar_profile)
						}

						findViewById<LorlaLiaTextView>(R.id.instructor_name).text = data.name
					}
				})
		}

		// Event picture
		if (event.pictureUrl.isNotBlank()) {
			findViewById<ImageView>(R.id.imageClass).let {
				// A blank URL leaves the layout's default class image.
				ImageLoader.loadImage(imageView = it, url = event.pictureUrl)
			}
		}

		// Event name and date
		findViewById<LorlaLiaTextView>(R.id.title).text = event.name
		// The text shows the day, the short month and the 24-hour time. A null start date shows an
		// empty string.
		findViewById<LorlaLiaTextView>(R.id.date).text =
			event.startDate?.let {
				DateUtils2.format(
					date = it,
					pattern = "dd MMM, HH:mm",
				)
			} ?: ""

		// Both click listeners are set only after the event loads, so skip and submit always have
		// an event to act on.
		findViewById<LorlaLiaTextView>(R.id.textSkip)
			.setOnClickListener { onSkipClicked(event, it) }

		findViewById<RoundButton>(R.id.submit_btn)
			.setOnClickListener { onSubmitClicked(event, it) }
	}

	/**
	 * If user skips this activity, mark booking as done and then exit
	 *
	 * @param event the event to mark as done
	 */
	private fun onSkipClicked(event: CalendarEvent, view: View) {
		// Analytics
		AnalyticsTracker.requireInstance().logEvent("tappedOnSkip")

		// Skipping sends no rating and only marks the booking done before leaving.
		markAsDoneAndNavigate(event)
	}

	/**
	 * Send the ratings to the server, then mark the booking as done or navigate away
	 *
	 * @param event
	 * @param view
	 */
	private fun onSubmitClicked(event: CalendarEvent, view: View) {
		// Get rating
		val instructorRating = findViewById<RatingView>(R.id.star_rating_instructor).rating
		// The ratings are read when the button is clicked, so they reflect the final star state.
		val eventRating = findViewById<RatingView>(R.id.star_rating_class).rating
		// A null text becomes an empty comment string.
		val extra = findViewById<LorlaLiaEditText>(R.id.comments).text?.toString() ?: ""

		// Send value and finish
		viewModel
			.submitEventFeedback(
				this@ClassRatingActivity,
				eventId,
				partitionDate,
				instructorRating,
				eventRating,
				extra,
			)
			.observe(this@ClassRatingActivity, object : ResourceObserver<Boolean>() {
				override fun onLoading() {
					// The button shows its dots progress animation while the request runs.
					findViewById<RoundButton>(R.id.submit_btn).showLoading()
				}

				override fun onError(opt: Boolean?, message: String) {
					// Show error and reset
					findViewById<RoundButton>(R.id.submit_btn).hideLoading()
					// The screen stays open with the form intact, so the user can press submit
					// again.
					Toast.makeText(this@ClassRatingActivity, R.string.common_generic_error, Toast.LENGTH_SHORT).show()
				}

				override fun onSuccess(data: Boolean) {
					// RESULT_OK is set whether the server answers true or false.
					setResult(RESULT_OK)

					// True leads to marking the booking done. False shows the not-participated
					// message and leaves without marking it.
					if (data) {
						markAsDoneAndNavigate(event)
					} else {
						Toast.makeText(this@ClassRatingActivity, R.string.class_rating_not_participated, Toast.LENGTH_SHORT).show()
						navigateAfterEvent(event)
					}
				}
			})
	}

	/**
	 * The user didn't want to rate the event.
	 */
	private fun onCancelResult(result: Bundle) = Unit

	/**
	 * The user wants to continue the flow as normal.
	 */
	private fun onContinueResult(result: Bundle) = Unit

	/**
	 * These keys are the intent extras that callers set when they start this activity.
	 */
	companion object {
		const val EXTRA_FACILITY_ID = "facilityId"
		const val EXTRA_EVENT_ID = "eventId"
		const val EXTRA_PARTITION_DATE = "partitionDate"
		/**
		 * Read with a default of false, so a missing extra means the screen is treated as a normal
		 * launch.
		 */
		const val EXTRA_IS_FROM_PUSH = "fromPush"

		/**
		 * Whether to show the skip button on this activity
		 */
		const val EXTRA_NO_SKIP = "extraSkip"
	}
}
