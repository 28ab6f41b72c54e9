/*
 * Shows a pass screen for one calendar event. createIntent packs a facility id, event id,
 * partition date and image URL into the intent, and onCreate reads them back. If the intent has an
 * image, onCreate starts loading it at once, then observes the event from CalendarEventViewModel
 * and hands each success to bindData. bindData fills the text views and then observes the pass
 * itself, which is shown either from a URL or from a local file. isImageDeferred and imageTarget
 * are shared between onCreate and bindData, so the background image is loaded only once.
 */
package com.solnotor.lorlalia.v2.features.classes.details.pass

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.colors.ContextColors
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.shared.data.CalendarEventInterface
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.LuminanceTintTarget
import com.solnotor.lorlalia.v2.utils.extension.loadResizedUrl
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.loadUri
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import reflection.AppComponents
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import app.playservices.ScreenUtils
import app.calendar.viewmodel.CalendarEventViewModel
import java.io.File
import java.util.Locale

class CalendarEventPassActivity : BaseActivity() {

    private lateinit var viewModel: CalendarEventViewModel
    /**
     * Set to true only when the intent supplied an image, which tells bindData not to load the
     * background again.
     */
    private var isImageDeferred = false
    /**
     * Initialized only when the intent's ids are valid; bindData runs only from that branch, so it
     * is set before use.
     */
    private lateinit var imageTarget: LuminanceTintTarget
    /**
     * Stays null when the intent's ids are invalid; bindData reaches it with a safe call, so no
     * pass is requested while it is null.
     */
    private var calendarEventInterface: CalendarEventInterface? = null

    companion object {
        /**
         * Passes pictureUrl as the image so the background can load before the event itself
         * arrives.
         */
        fun createIntent(context: Context, event: CalendarEvent): Intent {
            return createIntent(
                context = context,
                facilityId = event.facilityId,
                eventId = event.eventId,
                partitionDate = event.partitionDate,
                image = event.pictureUrl
            )
        }

        fun createIntent(
            context: Context,
            facilityId: String,
            eventId: String,
            partitionDate: Int,
            image: String
        ): Intent {
            // These keys must match the ones onCreate reads; a missing key falls back to an empty
            // string or 0.
            return Intent(context, CalendarEventPassActivity::class.java)
                .putExtra("facilityId", facilityId)
                .putExtra("eventId", eventId)
                .putExtra("partitionDate", partitionDate)
                .putExtra("image", image)
        }
    }

    /**
     * Tints the up arrow from the brightness of the loaded image, white on a dark image and black
     * on a light one, so it stays visible.
     */
    inner class PassImageCallback(view: View) : LuminanceTintTarget(view as ImageView) {
        override fun setDarkTint(isDark: Boolean) {
            supportActionBar?.setHomeAsUpIndicator(
                ContextColors.getColorDrawable(
                    this@CalendarEventPassActivity,
                    color = if (isDark) Color.WHITE else Color.BLACK
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_event_pass)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        // Makes the toolbar transparent so the background image shows through it.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(0)
        supportActionBar?.setTitle("")

        // Lets the layout draw under the status bar; the insets listener below pushes the toolbar
        // back down.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        resetStatusBarColor()

        // Keep the toolbar below the status bar while drawing edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<Toolbar>(R.id.toolbar)) { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
            // Returns the insets with the system window part consumed, so views further along do
            // not apply the same offset again.
            insets.consumeSystemWindowInsets()
        }

        val extras = intent.extras

        // These defaults remain when there are no extras, which sends the screen into the loading
        // branch below.
        var image = ""
        var facilityId = ""
        var eventId = ""
        var partitionDate = 0

        extras?.run {
            facilityId = getString("facilityId", "")
            eventId = getString("eventId", "")
            partitionDate = getInt("partitionDate", 0)
            image = getString("image", "")
        }

        // partitionDate is treated as missing at 0, because 0 is the default that getInt returns.
        if (facilityId.isEmpty() || eventId.isEmpty() || partitionDate == 0) {
            // Without valid ids, no ViewModel or image load is started, so the screen stays in the
            // loading state.
            showPageLoading()
        } else {
            imageTarget = PassImageCallback(findViewById<View>(R.id.image_background))

            // The image passed in the intent is loaded right away for the shared element transition
            if (image.isNotBlank()) {
                // The flag is set before the load starts so that bindData leaves the background
                // alone.
                isImageDeferred = true
                supportPostponeEnterTransition()
                findViewById<ImageView>(R.id.image_background)
                    .loadResizedUrl(
                        image,
                        ScreenUtils.getScreenWidth(this),
                        ScreenUtils.getScreenHeight(this),
                        callback = imageTarget
                    )
            }
            calendarEventInterface = AppComponents.getCalendarEventInterface(this)
            viewModel = ViewModelProvider(this).get(CalendarEventViewModel::class.java)
            // The observer may fire more than once; each success rebinds every view and starts a
            // new pass observation.
            viewModel.getEvent(this, facilityId, eventId, partitionDate).observe(this, object : ResourceObserver<CalendarEvent>() {
                override fun onError(data: CalendarEvent?, message: String) {
                    showPageLoading()

                }

                override fun onSuccess(data: CalendarEvent) {
                    bindData(data)
                }

            })
        }

    }

    private fun bindData(data: CalendarEvent) {
        // This branch runs only when the intent had no image; a blank pictureUrl falls back to the
        // placeholder drawable.
        if (!isImageDeferred) {
            if (data.pictureUrl.isBlank()) {
                findViewById<ImageView>(R.id.image_background).loadResource(R.drawable.place_holder_card_image)
            } else {
                findViewById<ImageView>(R.id.image_background)
                    .loadResizedUrl(
                        data.pictureUrl,
                        ScreenUtils.getScreenWidth(this),
                        ScreenUtils.getScreenHeight(this),
                        callback = imageTarget
                    )
            }
        }

        findViewById<LorlaLiaTextView>(R.id.event_title).text = data.name
        // Gives "Facility • Staff" when a facility is present, or just the staff name when
        // facility is null.
        findViewById<LorlaLiaTextView>(R.id.event_subtitle).text = buildString {
            data.facility?.run {
                append(name).append(" \u2022 ")
            }
            append(data.staffName)
        }
        findViewById<LorlaLiaTextView>(R.id.event_date).text =
            DateUtils2.format(data.startDate, "EEEE',' MMM dd").uppercase(Locale.getDefault())

        // Uses the device's 12- or 24-hour setting for the start, end and check-in times.
        val format = DateFormat.getTimeFormat(this)

        findViewById<LorlaLiaTextView>(R.id.event_time).text = buildString {
            append(format.format(data.startDate))
            append(" \u2022 ")
            append(format.format(data.endDate))
        }

        findViewById<LorlaLiaTextView>(R.id.event_check_in).text = buildString {
            append(getString(R.string.check_in_confirmed))
            // When checkedInOn is null, only the confirmation text is shown, with no time after
            // it.
            data.checkedInOn?.run {
                append(" ").append(format.format(this))
            }
        }

        findViewById<LorlaLiaTextView>(R.id.event_instructions).text =
            if (data.instructions.isNotBlank()) data.instructions else ""

        // If calendarEventInterface is null, no pass is requested and the pass image stays empty.
        calendarEventInterface?.getCalendarEventPass(data)?.observe(this, object :
            ResourceObserver<String>() {
            override fun onLoading() {
                makeVisible(findViewById<LorlaLiaLoadingView>(R.id.event_pass_loading))
            }

            override fun onError(data: String?, message: String) {
                makeGone(findViewById<LorlaLiaLoadingView>(R.id.event_pass_loading))
                Toast.makeText(
                    this@CalendarEventPassActivity,
                    R.string.common_error,
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onSuccess(data: String) {
                makeGone(findViewById<LorlaLiaLoadingView>(R.id.event_pass_loading))
                // The pass is either a remote URL or a path to a local file
                if (data.isNotBlank()) {
                    // The "http" prefix also matches https URLs; any other non-blank value is
                    // treated as a file system path.
                    if (data.startsWith("http"))
                        findViewById<ImageView>(R.id.event_pass_image).loadUrl(data)
                    else findViewById<ImageView>(R.id.event_pass_image).loadUri(Uri.fromFile(File(data)))
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including recreation after a configuration change.
        AppComponents.clear()
    }

}
