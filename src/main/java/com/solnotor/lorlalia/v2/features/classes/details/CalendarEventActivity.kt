package com.solnotor.lorlalia.v2.features.classes.details

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.calendar.events.CalendarEventUtils
import app.calendar.viewmodel.CalendarEventViewModel
import app.calendar4.CalendarEventRepository
import app.classes.booking.ClassBookingPresenter
import app.dynamic.launchMeet
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.details.participants.CalendarEventParticipantsActivity
import com.solnotor.lorlalia.v2.features.classes.details.pass.CalendarEventPassActivity
import com.solnotor.lorlalia.v2.features.classes.details.roomlayout.CalendarEventRoomLayoutActivity
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventActionView
import com.solnotor.sdk.theme.widget.SolnotorButton
import image.ImageLoader
import java.util.concurrent.TimeUnit

/**
 * One class: its picture, time, room, instructor and instructions, the action the user can take
 * on it now (book, cancel, join the waiting list, check in, show the pass), and links to its
 * participants, room layout and booking rules. A change made here sets RESULT_OK, so the list that
 * opened it refreshes.
 */
class CalendarEventActivity : BaseActivity() {

    companion object factory {
        const val EXTRA_FACILITY_ID = "facilityId"
        const val EXTRA_EVENT_ID = "eventId"
        const val EXTRA_PARTITION_DATE = "partitionDate"
        const val EXTRA_PARENT_ID = "parentId"
        const val EXTRA_FROM_NOTIFICATION = "fromNotification"
        const val EXTRA_SHOW_ACTIONS = "showActions"

        /** Request code of the calendar permission asked for after a booking. */
        private const val PERMISSIONS_REQUEST_CALENDAR = 453

        fun createIntent(context: Context, event: CalendarEvent, showActions: Boolean = true): Intent =
            newIntent(context, event.facilityId, event.eventId, event.partitionDate)
                .putExtra(EXTRA_SHOW_ACTIONS, showActions)

        fun createIntent(
            context: Context,
            facilityId: String,
            eventId: String,
            partitionDate: Int,
            parentId: String,
            isFromNotification: Boolean
        ): Intent = newIntent(context, facilityId, eventId, partitionDate, parentId, isFromNotification)

        fun newIntent(context: Context, event: CalendarEvent): Intent = createIntent(context, event)

        fun newIntent(
            context: Context,
            facilityId: String?,
            eventId: String?,
            partitionDate: Int = 0,
            parentId: String? = null,
            isFromNotification: Boolean = false
        ): Intent = Intent(context, CalendarEventActivity::class.java)
            .putExtra(EXTRA_FACILITY_ID, facilityId.orEmpty())
            .putExtra(EXTRA_EVENT_ID, eventId.orEmpty())
            .putExtra(EXTRA_PARTITION_DATE, partitionDate)
            .putExtra(EXTRA_PARENT_ID, parentId.orEmpty())
            .putExtra(EXTRA_FROM_NOTIFICATION, isFromNotification)
    }

    private val viewModel: CalendarEventViewModel by lazy {
        ViewModelProvider(this).get(CalendarEventViewModel::class.java)
    }

    /** The presenter that asked for the calendar permission, so the answer goes back to it. */
    private var permissionActionResult: ClassBookingPresenter? = null

    private var event: CalendarEvent? = null

    private val actionListener = object : CalendarEventActionView.ActionViewListener {
        override fun onConfirmRequested(event: CalendarEvent, view: SolnotorButton?, onResult: (Boolean) -> Unit) {
            CalendarEventUtils.confirmUnbook(this@CalendarEventActivity, event, onResult)
        }

        override fun onDetailAction(event: CalendarEvent, view: SolnotorButton?, st: CalendarEvent.EventStatus) {
            onStatusAction(event, view, st)
        }

        override fun onJoin(event: CalendarEvent, view: SolnotorButton?) {
            launchMeet(
                event.id,
                event.name,
                event.staffId,
                TimeUnit.MILLISECONDS.convert(event.duration.toLong(), TimeUnit.MINUTES),
                event.eventId,
                event.partitionDate,
                false
            )
        }

        override fun onBookingClosed(event: CalendarEvent, view: SolnotorButton?) {
            startActivity(CalendarEventBookingRulesActivity.createIntent(this@CalendarEventActivity))
        }

        override fun onShowPass(event: CalendarEvent, view: SolnotorButton?) {
            startActivity(CalendarEventPassActivity.createIntent(this@CalendarEventActivity, event))
        }

        override fun onStatusAction(event: CalendarEvent, view: SolnotorButton?, st: CalendarEvent.EventStatus) {
            view?.showLoading()
            viewModel.registerForEvent(this@CalendarEventActivity, event, null)
                .observe(this@CalendarEventActivity, ActionResult(this@CalendarEventActivity))
        }
    }

    /**
     * Shows the outcome of a booking action and the event as the server now has it.
     */
    private class ActionResult(private val screen: CalendarEventActivity) : ClassBookingPresenter(screen) {

        override fun onSuccess(action: CalendarEventRepository.CalendarEventAction) {
            super.onSuccess(action)
            screen.setResult(Activity.RESULT_OK)
            screen.bindEvent(action.event)
        }

        override fun onError(action: CalendarEventRepository.CalendarEventAction?, message: String) {
            super.onError(action, message)
            action?.let { screen.bindEvent(it.event) }
        }

        override fun onEventBooked(event: CalendarEvent) {
            CalendarEventUtils.observeBookingState(screen, event)
        }

        override fun onFlashbarClosed() = Unit

        override fun onCalendarDialogConfirmed(self: ClassBookingPresenter) {
            screen.permissionActionResult = self
            ActivityCompat.requestPermissions(
                screen,
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                PERMISSIONS_REQUEST_CALENDAR
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_event)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.title = ""

        val facilityId = intent.getStringExtra(EXTRA_FACILITY_ID).orEmpty()
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID).orEmpty()
        val partitionDate = intent.getIntExtra(EXTRA_PARTITION_DATE, 0)
        // Without a facility, an event and its day there is nothing to load.
        if (facilityId.isEmpty() || eventId.isEmpty() || partitionDate == 0) {
            showGenericError()
            return
        }

        findViewById<View>(R.id.event_participants).setOnClickListener {
            startActivity(CalendarEventParticipantsActivity.newIntent(this, facilityId, eventId, partitionDate))
        }
        findViewById<View>(R.id.event_rules).setOnClickListener {
            startActivity(CalendarEventBookingRulesActivity.createIntent(this))
        }
        findViewById<View>(R.id.event_room_layout).setOnClickListener {
            event?.let { startActivity(CalendarEventRoomLayoutActivity.createIntent(this, it)) }
        }
        findViewById<CalendarEventActionView>(R.id.event_action_button).setButtonClickListener(actionListener)

        // Opened from a push or a link, the event is asked of the server rather than the cache.
        viewModel.getEvent(this, facilityId, eventId, partitionDate, true)
            .observe(this, object : ResourceObserver<CalendarEvent>() {
                override fun onLoading() {
                    findViewById<View>(R.id.content).makeGone()
                    findViewById<View>(R.id.loading_view).makeVisible()
                }

                override fun onSuccess(value: CalendarEvent) {
                    bindEvent(value)
                }

                override fun onError(value: CalendarEvent?, message: String) {
                    value?.let { bindEvent(it) } ?: showGenericError()
                }
            })
    }

    private fun bindEvent(event: CalendarEvent) {
        this.event = event
        findViewById<View>(R.id.loading_view).makeGone()
        findViewById<View>(R.id.content).makeVisible()

        supportActionBar?.title = event.name
        findViewById<TextView>(R.id.event_name).text = event.name
        findViewById<TextView>(R.id.event_date).text = DateUtils2.format(event.startDate, "EEEE',' dd MMMM yyyy")
        val timeFormat = DateFormat.getTimeFormat(this)
        findViewById<TextView>(R.id.event_time).text =
            timeFormat.format(event.startDate) + " \u2022 " + timeFormat.format(event.endDate)
        findViewById<TextView>(R.id.event_room).text = event.facility?.name?.let { "$it \u2022 ${event.room}" } ?: event.room
        findViewById<TextView>(R.id.event_staff).text = event.staffName
        findViewById<TextView>(R.id.event_instructions).text = event.instructions
        findViewById<TextView>(R.id.event_participants).text =
            getString(R.string.eventdetail_participants, event.participants.toString())

        val image = findViewById<ImageView>(R.id.event_image)
        if (event.pictureUrl.isBlank()) {
            ImageLoader.loadResource(image, R.drawable.place_holder_card_image)
        } else {
            ImageLoader.loadImage(image, event.pictureUrl)
        }

        findViewById<View>(R.id.event_room_layout).visibility = if (event.hasLayout) View.VISIBLE else View.GONE

        val actionView = findViewById<CalendarEventActionView>(R.id.event_action_button)
        if (intent.getBooleanExtra(EXTRA_SHOW_ACTIONS, true)) {
            actionView.makeVisible()
            actionView.update(event)
        } else {
            actionView.makeGone()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionActionResult?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
