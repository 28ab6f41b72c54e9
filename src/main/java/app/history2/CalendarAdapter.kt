/*
 * Renders each day cell of a calendar: createHolder inflates the day layout into a DayViewHolder,
 * and bind fills that holder from a CalendarItem. The colours and the current year are read once
 * when the adapter is built and shared by all bind calls. Within bind the steps run in a fixed
 * order: month and year labels first, then the selected state, then the today or plain state, and
 * last the events marker's visibility. Later steps can override what earlier ones set.
 */
package app.history2

import com.marozzi.calgenda.adapter.CalendarViewHandler
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.DateUtils2.formatDate
import app.ext.getCalendarField
import app.ext.getColorRes
import app.ext.makeGone
import app.ext.makeVisible
import com.marozzi.calgenda.model.CalendarItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.v2.utils.extension.getAccentOrMainColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.getMainOrAccentColor
import constants.FacilityConstants
import style.StyleHelper.applySizeValue
import java.util.Calendar

class CalendarAdapter(context: Context) : CalendarViewHandler {

    /**
     * Captured at construction, so an adapter kept alive across New Year compares against the old
     * year until it is rebuilt.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Colour ints are resolved once through getColorRes. bind switches between the facility pair
     * and the main/accent pair depending on FacilityConstants.useFacilityColours.
     */
    private val facilityPrimaryColor = getColorRes(context, R.color.color_facility_primary)
    private val facilitySecondaryColor = getColorRes(context, R.color.color_facility_secondary)
    private val mainColour = getColorRes(context,R.color.main_colour)
    private val accentColour = getColorRes(context,R.color.accent_colour)

    override fun createHolder(layoutInflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = layoutInflater.inflate(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.calgenda_item_day, parent, false)
        return CalendarAdapter.DayViewHolder(view)
    }

    /**
     * The cast assumes the holder came from createHolder; any other holder type throws
     * ClassCastException. Holders are recycled, so the branches below set each view's visibility
     * explicitly rather than relying on the layout defaults.
     */
    override fun bind(item: CalendarItem, holder: RecyclerView.ViewHolder) {

        (holder as DayViewHolder).apply {

            dayView.text = getCalendarField(item.date, Calendar.DAY_OF_MONTH).toString()

            // Month and year labels appear only on the first day of a month. For example, day 1 in
            // a year other than currentYear shows the day number, the short month name and the
            // year. Day 1 of the current year hides the year, and day 15 hides both.
            if (getCalendarField(item.date, Calendar.DAY_OF_MONTH) == 1) {
                monthView.visibility = View.VISIBLE
                monthView.text = formatDate(item.date, "MMM")

                val year = getCalendarField(item.date, Calendar.YEAR)
                if (year != currentYear) {
                    yearView.visibility = View.VISIBLE
                    yearView.text = year.toString()
                } else {
                    yearView.visibility = View.GONE
                }

            } else {
                monthView.visibility = View.GONE
                yearView.visibility = View.GONE
            }

            // Selection hides the month and year labels even on day 1 and shows the todayView
            // highlight. With facility colours on, no colours are changed here.
            if (item.isSelected) {
                monthView.visibility = View.GONE
                yearView.visibility = View.GONE
                makeVisible(todayView)
                if(!FacilityConstants.useFacilityColours){
                    todayView.setBackgroundColor(accentColour)
                    dayView.setTextColor(mainColour)
                    eventsView.setBackgroundColor(mainColour)
                }
            }

            // Today and selected can both be true. A selected today item gets the selected colours
            // first and then these, so the today colours win.
            if (item.isToday) {
                applySizeValue(dayView, LorlaLiaStyle.StyleValue.StandardBold)
                makeVisible(todayView)
                if(FacilityConstants.useFacilityColours){
                    todayView.setBackgroundColor(facilityPrimaryColor)
                    dayView.setTextColor(facilitySecondaryColor)
                    eventsView.setBackgroundColor(facilitySecondaryColor)
                }
                else{
                    todayView.setBackgroundColor(facilityPrimaryColor)
                    dayView.setTextColor(mainColour)
                    eventsView.setBackgroundColor(mainColour)
                }
            } else if (!item.isSelected) {
                applySizeValue(dayView, LorlaLiaStyle.StyleValue.Standard)
                makeGone(todayView)
                if(FacilityConstants.useFacilityColours){
                    dayView.setTextColor(facilitySecondaryColor)
                    eventsView.setBackgroundColor(facilitySecondaryColor)
                }
                else{
                    dayView.setTextColor(accentColour)
                    eventsView.setBackgroundColor(facilityPrimaryColor)
                }
            }

            // Decided last, after the colour steps above have set its background, so only the
            // presence of events controls whether the marker shows.
            if (item.events.isEmpty()) {
                eventsView.visibility = View.GONE
            } else {
                eventsView.visibility = View.VISIBLE
            }

        }


    }

    /**
     * Looks up the child views once so bind does not search the view hierarchy on each call.
     */
    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val dayView: TextView = itemView.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.results.R.id.item_day)
        val monthView: TextView = itemView.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.results.R.id.item_month)
        val yearView: TextView = itemView.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.results.R.id.item_year)
        val eventsView: View = itemView.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.results.R.id.item_events)
        val todayView: View = itemView.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.results.R.id.item_today)

        /**
         * Sets starting colours from the context's theme helpers. bind later overrides the day
         * text colour and the events background per state, while the month and year text colours
         * stay as set here.
         */
        init {
            val context = itemView.context
            itemView.setBackgroundColor(context.getMainColorForApp())

            val mainTextColor = context.getMainOrAccentColor()
            val accentColor = context.getAccentOrMainColor()

            dayView.setTextColor(mainTextColor)
            monthView.setTextColor(mainTextColor)
            yearView.setTextColor(mainTextColor)

            // foregroundTintList on a plain View needs API 23 (M), so below that level the tint
            // step is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                eventsView.foregroundTintList = ColorStateList.valueOf(accentColor)
            }

        }

    }

}
