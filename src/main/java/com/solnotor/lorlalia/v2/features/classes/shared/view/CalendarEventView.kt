/*
 * Renders one calendar event as a card from an inflated layout: image, name, time range, subtitle,
 * room or facility, and an embedded action view. bind wires both the card and the action view to
 * the caller's listener and fills every field. reset clears those click handlers so a reused card
 * does not call back with the previous event. The public setOnClickListener is blocked, and all
 * click wiring goes through the superclass method.
 */
package com.solnotor.lorlalia.v2.features.classes.shared.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import club.ClubFeaturesUtils
import com.solnotor.lorlalia.kinectivefitnessclub.R
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.ext.getColorRes
import app.ext.makeGone
import app.ext.makeVisible
import image.ImageLoader
import java.util.Locale

class CalendarEventView : FrameLayout {

    /**
     * Because it extends ActionViewListener, one listener object handles taps on the card and on
     * the action view's button.
     */
    interface EventClickListener : CalendarEventActionView.ActionViewListener {
        fun onEventClick(view: CalendarEventView, event: CalendarEvent)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).run {
            inflate(R.layout.view_calendar_event, this@CalendarEventView, false).also {
                addView(it)
            }
        }
    }

    /**
     * Outside callers cannot replace the card's click handler. Internal code uses
     * super.setOnClickListener, which skips this override.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        Log.d("CalendarEventView", "Use show instead")
    }

    fun reset() {
        super.setOnClickListener(null)
        findViewById<CalendarEventActionView>(R.id.class_action_view).setOnClickListener(null)
        findViewById<CalendarEventActionView>(R.id.class_action_view).applyButtonWidth()
    }

    fun bind(
        event: CalendarEvent,
        disableWaitingList: Boolean = false,
        listener: EventClickListener,
        enableWaitingList: Boolean = true,
        forceAppHidePlaces: Boolean = false
    ) {
        // The whole card reports a click with the event captured at bind time.
        super.setOnClickListener {
            listener.onEventClick(this, event)
        }

        findViewById<CalendarEventActionView>(R.id.class_action_view).update(
            event,
            disableWaitingList,
            enableWaitingList
        )

        // Taps on the action view's body also report as a card click. Its button clicks go to the
        // same listener through setButtonClickListener.
        findViewById<CalendarEventActionView>(R.id.class_action_view).setOnClickListener {
            listener.onEventClick(this, event)
        }

        findViewById<CalendarEventActionView>(R.id.class_action_view).setButtonClickListener(
            listener
        )

        // The corner radius is the theme's medium spacing, truncated to whole pixels, with a zero
        // margin for the rounded-corner transformation.
        val radius = SolnotorTheme.getOrCreate(context).mediumSpacing.toInt()

        val cornersTransformation = RoundedCornersTransformation(
            radius,
            0
        )

        val techTransformations = listOf(cornersTransformation)
        val imgImage = findViewById<ImageView>(R.id.class_image)
        // A blank URL, including one that is only whitespace, loads the placeholder drawable with
        // the same rounded corners.
        if (event.pictureUrl.isBlank()) {
            ImageLoader.loadResource(imgImage, R.drawable.place_holder_card_image, techTransformations)
        } else {
            ImageLoader.loadUrl(
                imgImage,
                event.pictureUrl,
                R.dimen.calendar_view_image_size,
                R.dimen.calendar_view_image_size,
                techTransformations
            )
        }

        findViewById<SolnotorTextView>(R.id.class_name).text = event.name

        val timeWithoutDate = android.text.format.DateFormat.getTimeFormat(context)

        // This gives start and end in the device's time format, for example "9:00 AM • 10:00 AM".
        // The date is left out.
        var description = ""
        description += timeWithoutDate.format(event.startDate)
        description += " • "
        description += timeWithoutDate.format(event.endDate)

        findViewById<SolnotorTextView>(R.id.class_hours).text = description

        val subtitleView = findViewById<SolnotorTextView>(R.id.class_subtitle)
        SolnotorTheme.getOrCreate(context).applyTextStyle(subtitleView,
            if (event.virtual) SolnotorStyle.Style.Standard else SolnotorStyle.Style.StandardBold
        )

        // For virtual events, the label is padded with a space on each side and uppercased. Both
        // spans cover the whole string, so the background colour extends past the letters as a
        // badge. Other events show the staff name in bold.
        subtitleView.text = if (event.virtual) {
            val promo = " ${subtitleView.context.getString(R.string.virtual_class)} ".toUpperCase(Locale.getDefault())
            SpannableString(promo).also {
                it.setSpan(BackgroundColorSpan(getColorRes(subtitleView.context, R.color.action_colour)), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(getColorRes(subtitleView.context, R.color.main_colour)), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            event.staffName
        }

        // The facility name is preferred only when separated rooms are enabled and the caller did
        // not force them hidden. Otherwise, or when the facility or its name is null, the room is
        // shown.
        val toggle = !forceAppHidePlaces && ClubFeaturesUtils.shouldHaveSeparatedRooms()
        val roomString =
            if (toggle) event.facility?.name ?: event.room else event.room

        findViewById<SolnotorTextView>(R.id.class_room_facility).text = roomString

        // Live events replace the room line with the live-streaming block.
        if (event.live) {
            findViewById<SolnotorTextView>(R.id.class_room_facility).makeGone()
            findViewById<LinearLayout>(R.id.event_live_streaming).makeVisible()
        } else {
            findViewById<SolnotorTextView>(R.id.class_room_facility).makeVisible()
            findViewById<LinearLayout>(R.id.event_live_streaming).makeGone()
        }
    }
}
