/*
 * Reads a facility id, an event id and a partition date from the launching intent, then loads the
 * event through CalendarEventViewModel. The event fills the screen with its title, date, time,
 * images and instructions, plus an optional fragment from CalendarEventInterface. Tapping the book
 * button registers for the event, and a ClassBookingPresenter observer handles the outcome. That
 * presenter may ask for calendar permissions and, on success, closes the screen with RESULT_OK. It
 * is kept in a field so that the permission result can be routed back to it.
 */
package com.solnotor.lorlalia.v2.features.classes.book

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.calendar.events.CalendarEventUtils
import app.calendar.viewmodel.CalendarEventViewModel
import app.calendar4.CalendarEventRepository
import app.classes.booking.ClassBookingPresenter
import app.dynamic.BaseActivity
import app.ext.DateUtils2.format
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.shared.data.CalendarEventInterface
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import image.ImageLoader
import reflection.AppComponents

/**
 * Shows a calendar event and lets the user book it
 */
class CalendarEventBookingActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The partition date is sent as an Int, and onCreate treats 0 as missing, so a real value
         * must be non-zero.
         */
        fun createIntent(context: Context, facilityId: String, eventId: String, partitionDate: Int, station:String): Intent {
            return Intent(context, CalendarEventBookingActivity::class.java).putExtra("facilityId", facilityId).putExtra("eventId", eventId).putExtra("partitionDate", partitionDate).putExtra("station", station)
        }
    }

    /**
     * Holds the presenter that asked for calendar permissions so the result can be handed back to
     * it; stays null until a booking asks.
     */
    private var permissionActionResult: ClassBookingPresenter? = null
    /**
     * Created lazily on first use and scoped to this activity by ViewModelProvider, so it outlives
     * configuration changes.
     */
    private val viewModel: CalendarEventViewModel by lazy {
        ViewModelProvider(this).get(CalendarEventViewModel::class.java)
    }
    /**
     * Set only when the intent extras pass the check; while it is null, populateEvent adds no
     * fragment and always shows the footer.
     */
    private var eventInterface: CalendarEventInterface? = null

    private fun setPermissionActionResult(actionResult: ClassBookingPresenter) {
        permissionActionResult = actionResult
    }

    private fun bindEvent(event: CalendarEvent) {
        populateEvent(event)
    }

    /**
     * Only true shows the footer, while false or null leave it as it is, so this path never hides
     * the footer.
     */
    private fun onBookingFooterFlag(bookingFlag: Boolean?) {
        if (bookingFlag == true) {
            showBookingFooter()
        }
    }

    private fun showBookingFooter() {
        val bottomContainer = findViewById<LinearLayout>(R.id.calendar_booking_footer)
        bottomContainer.makeVisible()
    }

    private fun populateEvent(event: CalendarEvent) {
        findViewById<LorlaLiaTextView>(R.id.calendar_title).text = event.name
        // The quoted comma is literal, giving the short weekday, a comma, a two-digit day, the
        // full month name and a four-digit year.
        findViewById<LorlaLiaTextView>(R.id.calendar_date).text = format(event.startDate,"EEE',' dd MMMM yyyy")
        // Follows the device's 12-hour or 24-hour setting.
        findViewById<LorlaLiaTextView>(R.id.calendar_time).text = DateFormat.getTimeFormat(this).format(event.startDate)
        // A blank URL leaves the event image as the layout defines it.
        if (event.pictureUrl.isNotBlank()) {
            val image = findViewById<ImageView>(R.id.calendar_image)
            ImageLoader.loadImage(image, event.pictureUrl)
        }
        // Without a staff picture URL the default instructor drawable is loaded instead, so this
        // view is always filled.
        if (event.staffPictureUrl.isNotBlank()) {
            val staffImage = findViewById<CircleImageView>(R.id.calendar_staff_image)
            ImageLoader.loadStaffImage(staffImage, event.staffPictureUrl, R.drawable.default_picture_instructor)
        } else {
            val staffImage = findViewById<CircleImageView>(R.id.calendar_staff_image)
            ImageLoader.loadPlaceholder(staffImage, R.drawable.default_picture_instructor)
        }
        findViewById<LorlaLiaTextView>(R.id.calendar_instructions).text = event.instructions



            // The interface decides whether this event gets extra content; a null result adds
            // nothing.
            val fragment = eventInterface?.getCalendarEventBookingContentFragment(event)
            if(fragment!=null) {
                setFragment(fragment, R.id.calendar_other_container, false)
            }
        //if the confirm button is shown (or there is no event interface), show the booking footer
        if (eventInterface?.showConfirmButton() ?: true) {
            showBookingFooter()
        }
        //Add listener to booking button
        findViewById<RoundButton>(R.id.calendar_book_button).setOnClickListener { view -> bookEvent(event, view) }

        // The content is revealed and the loading view hidden only after every field above is
        // bound.
        findViewById<ScrollView>(R.id.content).makeVisible()
        findViewById<LorlaLiaLoadingView>(R.id.loading_view).makeGone()
    }

    private fun bookEvent(data: CalendarEvent, view: View) {
        // Puts the button into its loading state before the request; only the success path below
        // finishes the screen.
        findViewById<RoundButton>(R.id.calendar_book_button).showLoading()
        // Each override below handles one outcome that the presenter reports while it observes the
        // registration result.
        viewModel.registerForEvent(this, data, null).observe(this, object : ClassBookingPresenter(this) {
            override fun onEventBooked(event: CalendarEvent) {
                CalendarEventUtils.observeBookingState(this@CalendarEventBookingActivity, event);
            }

            override fun onCalendarDialogConfirmed(actionResult: ClassBookingPresenter) {
                setPermissionActionResult(actionResult)
                // The presenter is stored before the request so that the result, which comes back
                // with request code 453, can reach it.
                ActivityCompat.requestPermissions(this@CalendarEventBookingActivity, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), 453)
            }

            override fun onFlashbarClosed() {
            }

            // Runs the base handling first, rebinds the screen with the returned event, then
            // reports RESULT_OK and closes.
            override fun onSuccess(data: CalendarEventRepository.CalendarEventAction) {
                super.onSuccess(data)
                bindEvent(data.event)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_event_booking)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        // Missing extras fall back to empty strings so that the check below rejects them.
        val facilityId = intent.extras?.getString("facilityId", "") ?: ""
        val eventId = intent.extras?.getString("eventId", "") ?: ""
        // 0 stands for a missing value and is rejected by the check below.
        val partitionDate = intent.getIntExtra("partitionDate", 0)
        // All three values must be present; otherwise nothing loads and only the generic error is
        // shown.
        if (facilityId.isNotEmpty() && eventId.isNotEmpty() && partitionDate != 0) {
            val mainColor = getMainColorForApp()
            val secondaryColor = getFacilitySecondaryColor()
            // Background, border and pressed state use the app's main colour, while text and
            // progress use the facility's secondary colour.
            findViewById<RoundButton>(R.id.calendar_book_button).setCustomizations(RoundButton.builder()
                .backgroundColor(mainColor)
                .borderColor(mainColor)
                .pressedBackgroundColor(mainColor)
                .textColor(secondaryColor)
                .progressColor(secondaryColor)
            )
            // Provided before the event loads, so populateEvent can consult it when binding.
            eventInterface = AppComponents.provideCalendarEventInterface(this)
            // Loading hides the content and error shows the generic error, leaving the content
            // hidden, while success binds the event.
            viewModel.getEvent(this, facilityId, eventId, partitionDate).observe(this, object : ResourceObserver<CalendarEvent>() {
                override fun onLoading() {
                    findViewById<ScrollView>(R.id.content).makeGone()
                    findViewById<LorlaLiaLoadingView>(R.id.loading_view).makeVisible()
                }

                override fun onError(data: CalendarEvent?, error: String) {
                    showGenericError()
                }

                override fun onSuccess(data: CalendarEvent) {
                    bindEvent(data)
                }
            })
            // Works apart from the event load, so a true flag shows the footer even when the
            // interface hides the confirm button.
            viewModel.loadingState.observe(this, Observer { bookingFlag ->
                onBookingFooterFlag(bookingFlag)
            })
        } else {
            showGenericError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears AppComponents when this screen is destroyed.
        AppComponents.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button closes the screen without setting a result.
            android.R.id.home -> {
                finish()
                return true;
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every permission result to the stored presenter; if no booking has asked yet,
        // the field is null and nothing is forwarded.
        permissionActionResult?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
