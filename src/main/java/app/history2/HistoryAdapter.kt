/*
 * Renders a history agenda of activities as three kinds of rows: a date header for each day, an
 * event row for each activity and an empty row. Each create method inflates a layout and wraps it
 * in a private holder that looks up its views and sets its margins once. Each bind method casts
 * the holder back to that holder type and fills it, so a holder must only reach the bind method
 * that matches the create method that made it. Every event's content must be a HistoryEvent, whose
 * Activity supplies the text, picture and physical properties shown, and clicks go to the optional
 * listener.
 */
package app.history2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.marozzi.calgenda.adapter.AgendaViewHandler
import app.ext.DateUtils2
import app.ext.getColorRes
import app.ext.makeGone
import app.ext.makeVisible
import app.format.ValueFormatter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.marozzi.calgenda.model.DayItem
import com.marozzi.calgenda.model.EventItem
import style.StyleHelper
import java.util.Locale

/**
 * Reads the spacing in pixels once from element_spacing and hands it to every holder it creates.
 */
class HistoryAdapter(context: Context, listener: HistoryListener?) : AgendaViewHandler {

    interface HistoryListener {
        fun onDayClicked()
        fun onEmptyClicked()
        fun onEventClicked(model: Activity)
    }

    /**
     * May be null, in which case every click handler here does nothing.
     */
    private var listener: HistoryListener?

    private val spacing: Int

    init {
        this.listener = listener
        this.spacing = context.resources.getDimensionPixelSize(R.dimen.element_spacing)
    }

    override fun createDayHolder(layoutInflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.history_item_date, parent, false)
        return DateViewHolder(spacing, itemView)
    }

    /**
     * Fills a date header whose summary line totals the day's events, or hides that line when the
     * day has none.
     */
    override fun bindDay(dayItem: DayItem, events: List<EventItem>, holder: RecyclerView.ViewHolder) {
        val dateHolder = holder as DateViewHolder
        if (events.isEmpty()) {
            dateHolder.detailsView.makeGone()
        } else {
            // Totals start at zero, so an event that lacks a property adds nothing. For example,
            // Move values of 120.0 and 30.5 sum to 150.5, which is shown as 150 because toInt
            // truncates.
            var moves = 0.0
            var kcal = 0.0
            var duration = 0.0
            for (event in events) {
                // Throws ClassCastException unless the content is a HistoryEvent.
                val activity = (event.content as HistoryEvent).activity
                // Only the first property of each type in an activity counts, and properties are
                // matched by the string form of the type.
                moves += activity.physicalProperty.firstOrNull { it.physicalProperty == PhysicalPropertyTypes.Move.toString() }?.value ?: 0.0
                duration += activity.physicalProperty.firstOrNull { it.physicalProperty == PhysicalPropertyTypes.Duration.toString() }?.value ?: 0.0
                kcal += activity.physicalProperty.firstOrNull { it.physicalProperty == PhysicalPropertyTypes.Calories.toString() }?.value ?: 0.0
            }
            // The string receives the event count and then moves, kcal and duration, each
            // truncated to an Int.
            dateHolder.detailsView.text = dateHolder.itemView.context.getString(R.string.my_progress_activity_summary, events.size, moves.toInt(), kcal.toInt(), duration.toInt())
            // Shown again here because a recycled holder may have been hidden for an empty day.
            dateHolder.detailsView.makeVisible()
        }
        // The result of DateUtils2.format is uppercased in the device's default locale.
        dateHolder.dateView.text = DateUtils2.format(dayItem.date, "EEEE, dd MMM yyyy").uppercase(Locale.getDefault())
        // The listener field is read when the click happens, not when the row is bound.
        dateHolder.itemView.setOnClickListener {
            listener?.onDayClicked()
        }
    }

    override fun createEmptyHolder(layoutInflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // This layout comes from the results module's R class, not from the R imported above.
        val itemView = layoutInflater.inflate(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.calgenda_item_empty_event, parent, false)
        return EmptyViewHolder(spacing, itemView)
    }

    /**
     * Only attaches the click handler, since the empty row binds no data.
     */
    override fun bindEmpty(holder: RecyclerView.ViewHolder) {
        (holder as EmptyViewHolder).itemView.setOnClickListener {
            listener?.onEmptyClicked()
        }
    }

    override fun createEventHolder(layoutInflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.history_item_event, parent, false)
        return EventViewHolder(spacing, itemView)
    }

    /**
     * Every view this method may change is set on each call, so a recycled holder keeps nothing
     * from its previous activity.
     */
    override fun bindEvent(event: EventItem, holder: RecyclerView.ViewHolder) {
        val eventHolder = holder as EventViewHolder
        val context = eventHolder.itemView.context
        val activity = (event.content as HistoryEvent).activity
        // The picture falls back from squaredPictureUrl to pictureUrl to the placeholder drawable,
        // and blank URLs are skipped.
        if (activity.squaredPictureUrl.isNotBlank()) {
            eventHolder.eventImage.loadFitUrlWithTransforms(activity.squaredPictureUrl)
        } else if (activity.pictureUrl.isNotBlank()) {
            eventHolder.eventImage.loadFitUrlWithTransforms(activity.pictureUrl)
        } else {
            eventHolder.eventImage.loadResource(R.drawable.placeholder)
        }
        eventHolder.nameView.text = activity.name
        eventHolder.typeView.text = activity.type.toString()
        eventHolder.itemView.setOnClickListener {
            listener?.onEventClicked(activity)
        }
        // Hide all three metric rows first, then show only those whose property is present.
        // Without this reset, a recycled row could keep a previous activity's metrics. If a type
        // appears twice, the later value wins.
        eventHolder.movesLayout.makeGone()
        eventHolder.kcalLayout.makeGone()
        eventHolder.durationLayout.makeGone()
        for (prop in activity.physicalProperty) {
            when (prop.getPhysicalPropertyType()) {
                PhysicalPropertyTypes.Move -> {
                    eventHolder.movesValue.text = ValueFormatter.formatQuantityWithDigits(context, prop.getPhysicalPropertyType(), prop.value, prop.getUnitOfMeasureType(), null, null)
                    eventHolder.movesLayout.makeVisible()
                }

                // For example, 90.7 becomes 90 through toLong and then 90000 before formatting.
                PhysicalPropertyTypes.Duration -> {
                    // The value is in seconds, the formatter expects milliseconds
                    eventHolder.durationValue.text = ValueFormatter.formatDuration(prop.value.toLong() * 1000, 3)
                    eventHolder.durationLayout.makeVisible()
                }

                PhysicalPropertyTypes.Calories -> {
                    eventHolder.kcalValue.text = ValueFormatter.formatQuantityWithDigits(context, prop.getPhysicalPropertyType(), prop.value, prop.getUnitOfMeasureType(), null, null)
                    eventHolder.kcalLayout.makeVisible()
                }

                else -> {}
            }
        }
        // The last event of a day gets the square_round_bottom_accent drawable and the others get
        // the plain accent colour. Both branches set the background, so a recycled row switches
        // correctly.
        val backgroundRes = if (event.lastInDay) {
            R.drawable.square_round_bottom_accent
        } else {
            R.color.accent_colour
        }
        eventHolder.itemView.setBackgroundResource(backgroundRes)
    }

    /**
     * A full-width header with top and side margins of spacing, whose date text is given the
     * StandardBold style value through StyleHelper.
     */
    private class DateViewHolder(spacing: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView
        val detailsView: TextView

        init {
            dateView = itemView.findViewById(R.id.date)
            detailsView = itemView.findViewById(R.id.activity_details)
            itemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = spacing
                marginStart = spacing
                marginEnd = spacing
            }
            StyleHelper.applySizeValue(dateView, LorlaLiaStyle.StyleValue.StandardBold)
        }
    }

    /**
     * Holds no views. Its top margin is an eighth of spacing by integer division, so 16 px gives 2
     * px and 10 px gives 1 px.
     */
    private class EmptyViewHolder(spacing: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = spacing / 4 / 2
                marginStart = spacing
                marginEnd = spacing
            }
        }
    }

    /**
     * Caches the metric rows and their value texts, tints the three metric icons with
     * accent_colour_alpha once, and uses the same margins as the empty row.
     */
    private class EventViewHolder(spacing: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeView: TextView
        val nameView: TextView
        val eventImage: ImageView
        val movesLayout: View
        val movesValue: TextView
        val kcalLayout: View
        val kcalValue: TextView
        val durationLayout: View
        val durationValue: TextView

        init {
            typeView = itemView.findViewById(R.id.event_type)
            nameView = itemView.findViewById(R.id.event_name)
            eventImage = itemView.findViewById(R.id.event_image)
            movesLayout = itemView.findViewById(R.id.moves_layout)
            movesValue = itemView.findViewById(R.id.moves_value)
            kcalLayout = itemView.findViewById(R.id.kcal_layout)
            kcalValue = itemView.findViewById(R.id.kcal_value)
            durationLayout = itemView.findViewById(R.id.duration_layout)
            durationValue = itemView.findViewById(R.id.duration_value)

            val context = itemView.context
            val color = context.getColorRes(R.color.accent_colour_alpha)
            itemView.findViewById<ImageView>(R.id.moves_icon).setColorFilter(color)
            itemView.findViewById<ImageView>(R.id.duration_icon).setColorFilter(color)
            itemView.findViewById<ImageView>(R.id.kcal_icon).setColorFilter(color)

            itemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = spacing
                marginEnd = spacing
                topMargin = spacing / 4 / 2
            }
        }
    }
}
