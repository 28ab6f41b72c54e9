/*
 * Collects a free-text message and a topic chosen in a spinner, then submits them through
 * FeedbackViewModel and closes with RESULT_OK on success. Text edits and spinner selections both
 * call refreshSendButton, which enables and tints the toolbar send item only when there is text
 * and the spinner is off its placeholder. submitFeedback repeats those checks before sending,
 * because the menu item can be tapped in states the button check lets through. Optional
 * FeedbackArgs read from the launching intent travel with the message to the view model.
 */
package com.solnotor.lorlalia.v2.features.user.feedback

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.tintDrawable
import app.ext.withAlpha
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.UserFeedbackTopic
import constants.FacilityConstants
import app.ext.makeGone
import app.ext.makeVisible
import feedback.FeedbackViewModel
import kotlinx.android.synthetic.main.activity_user_feedback.*
import app.network.ResourceObserver

/**
 * Feedback activity.
 */
class UserFeedbackActivity : BaseActivity() {

    /** View model. */
    private val viewModel: FeedbackViewModel by lazy { ViewModelProvider(this).get(FeedbackViewModel::class.java) }
    /**
     * Read once in onCreate from the launching intent. It is null when createIntent was called
     * without args, and it is forwarded unchanged to sendFeedback.
     */
    private var feedbackArgs: FeedbackViewModel.FeedbackArgs? = null
    /**
     * Null until onCreateOptionsMenu runs, so any refresh triggered earlier by listeners is
     * skipped by the ?.let guard.
     */
    private var sendMenuItem: MenuItem? = null
    private var accentColor: Int = 0
    /**
     * Derived from accentColor through withAlpha with 0.4f and used as the tint while sending is
     * disabled.
     */
    private var dimmedAccentColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_feedback)
        setupToolbarWithAppColor(toolbar, true, true, true)
        feedbackArgs = FeedbackViewModel.FeedbackArgs.fromIntent(intent)

        feedback_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = refreshSendButton()
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        topic_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = refreshSendButton()
        }

        // Branded facilities tint the send icon with the facility secondary color, others with the
        // app accent.
        accentColor = if (FacilityConstants.isFacilityBranded) {
            ContextCompat.getColor(this, R.color.color_facility_secondary)
        } else {
            ContextCompat.getColor(this, R.color.accent_colour)
        }
        dimmedAccentColor = withAlpha(accentColor, 0.4f)

        // The form is shown straight away, and the loading view returns only while a submission
        // reports loading.
        loading_view.makeGone()
        content.makeVisible()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_feedback, menu)
        sendMenuItem = menu.findItem(R.id.action_send)
        // The item is looked up before the refresh so the first refresh can set its state, for
        // example disabled while the text box is empty.
        val result = super.onCreateOptionsMenu(menu)
        refreshSendButton()
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_send) {
            AnalyticsTracker.requireInstance().logEvent("tappedSendFeedback")
            submitFeedback()
            true
        } else {
            // Home closes the screen without setting a result.
            if (item.itemId == android.R.id.home) {
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // PRIVATE FUNCTIONS
    /**
     * Update the state of the send menu item in the toolbar.
     */
    private fun refreshSendButton() {
        // The spinner label is compared to the placeholder text, so the "please select" entry
        // counts as no topic. A message of only spaces enables the button, but submitFeedback
        // trims it and returns without sending.
        val isEnabled = !feedback_text.text.isNullOrEmpty() &&
                topic_spinner.selectedItem.toString() != getString(R.string.please_select)

        sendMenuItem?.let { sendItem ->
            sendItem.isEnabled = isEnabled
            // The tint is re-applied on every refresh so the icon always matches the enabled
            // state.
            sendItem.icon = sendItem.icon.tintDrawable(
                if (isEnabled) {
                    accentColor
                } else {
                    dimmedAccentColor
                }
            )
        }
    }

    /**
     * Submit the feedback.
     */
    private fun submitFeedback() {
        // The trimmed text is what gets sent, and a blank message returns with no feedback to the
        // user.
        val message = feedback_text.text.toString().trim()
        if (message.isBlank()) {
            return
        }
        val topicSelected = topic_spinner.selectedItem.toString()
        if (topicSelected == getString(R.string.please_select)) {
            return
        }

        // Topics are matched by their displayed label against string resources, so any label not
        // listed here is sent as Other.
        val feedbackTopic = when (topicSelected) {
            getString(R.string.rating_workout_experience) -> UserFeedbackTopic.Workout
            getString(R.string.rating_results) -> UserFeedbackTopic.Results
            getString(R.string.rating_class_booking) -> UserFeedbackTopic.ClassBooking
            getString(R.string.rating_outdoor_tracking) -> UserFeedbackTopic.OutdoorTracking
            else -> UserFeedbackTopic.Other
        }
        // A new observer is attached on each call, so every tap on send that passes the checks
        // starts its own observation.
        viewModel.sendFeedback(this, message, feedbackTopic, feedbackArgs)
                .observe(
                        this,
                        object : ResourceObserver<Boolean>() {
                            override fun onLoading() {
                                loading_view.makeVisible()
                                content.makeGone()
                            }

                            // After an error, the form is shown again so the user can edit or retry.
                            override fun onError(error: Boolean?, message: String) {
                                loading_view.makeGone()
                                content.makeVisible()
                                showDialog(
                                        "dialog_error",
                                        getString(R.string.feedback_error_message),
                                        getString(R.string.common_ok),
                                        null,
                                        null,
                                        null
                                )
                            }

                            // The caller is given RESULT_OK, and UserRatingActivity finishes on
                            // request code 101 whatever the result.
                            override fun onSuccess(data: Boolean) {
                                Toast.makeText(this@UserFeedbackActivity, R.string.feedback_success_message, Toast.LENGTH_LONG)
                                        .show()
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                )
    }

    // IntentFactory
    /**
     * Factory method that creates the [Intent][android.content.Intent] used to start the current [Activity].
     */
    companion object IntentFactory {
        // EXTERNALLY AVAILABLE METHODS
        fun createIntent(context: Context, args: FeedbackViewModel.FeedbackArgs? = null): Intent =
                Intent(context, UserFeedbackActivity::class.java).apply {
                    // The args write themselves into the intent extras, which fromIntent reads
                    // back in onCreate.
                    args?.putExtras(this)
                }
    }
}
