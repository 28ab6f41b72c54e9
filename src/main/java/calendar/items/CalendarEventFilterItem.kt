/*
 * Shows a calendar event filter as a FastAdapter list row, with a name line and a one-line summary
 * of its criteria, and passes taps to a FilterListener. The Factory builds items whose identifier
 * comes from the filter id. The view holder looks up its views once. bindView runs again for each
 * item placed in a recycled row, so it reapplies the selection theme, the texts and the click
 * listeners every time. unbindView clears the listeners so that a recycled row stops calling into
 * the item it showed before.
 */
package calendar.items

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.items.AbstractItem
import constants.FacilityConstants
import app.ext.makeInvisible
import app.ext.makeVisible
import com.mikepenz.fastadapter.FastAdapter
import themeview.applyCornerType
import themeview.applyTheme
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView

class CalendarEventFilterItem(
    var filter: CalendarEventFilter,
    val listener: FilterListener
) : AbstractItem<CalendarEventFilterItem, CalendarEventFilterItem.FilterViewHolder>() {

    companion object Factory {

        fun create(
            filter: CalendarEventFilter,
            listener: FilterListener
        ): CalendarEventFilterItem {
            // The identifier is the Int hash of filter.id widened to Long, so two filters whose
            // ids hash equally get the same identifier.
            return CalendarEventFilterItem(filter, listener)
                .withIdentifier(filter.id.hashCode().toLong())
        }

        fun createList(
            filters: List<CalendarEventFilter>,
            listener: FilterListener
        ): List<CalendarEventFilterItem> {
            return filters.map { create(it, listener) }
        }
    }

    /**
     * onFilterEdit is reached only through the edit button, which is wired only for editable
     * filters; onFilterSelected is called for a tap anywhere on the row.
     */
    interface FilterListener {
        fun onFilterEdit(filter: CalendarEventFilter)
        fun onFilterSelected(filter: CalendarEventFilter)
    }

    override fun getLayoutRes(): Int =
        R.layout.item_calendar_event_filter

    override fun getType(): Int =
        R.id.fastadapter_calendareventfilteritem_id

    override fun getViewHolder(v: View): FilterViewHolder {
        return FilterViewHolder(v)
    }

    class FilterViewHolder(v: View) : FastAdapter.ViewHolder<CalendarEventFilterItem>(v) {

        private val view: View = v
        /**
         * The views are looked up as Solnotor widgets but stored as the plain TextView and
         * ImageView types, which is all the binding code needs.
         */
        private val title: TextView = v.findViewById<SolnotorTextView>(R.id.filter_name)
        private val infoText: TextView = v.findViewById<SolnotorTextView>(R.id.filter_info)
        private val editButton: ImageView = v.findViewById<SolnotorImageView>(R.id.filter_edit)

        // region Callbacks

        private fun onEditClicked(
            item: CalendarEventFilterItem,
            filter: CalendarEventFilter,
            v: View
        ) {
            item.listener.onFilterEdit(filter)
        }

        private fun onRowClicked(
            item: CalendarEventFilterItem,
            filter: CalendarEventFilter,
            v: View
        ) {
            item.listener.onFilterSelected(filter)
        }

        // endregion

        private fun buildInfoText(context: Context, filter: CalendarEventFilter): String {
            val items = mutableListOf<String>()
            // A non-editable filter gets the selected facility name as the first entry of its
            // summary.
            if (!filter.isEditable) {
                items.add(FacilityConstants.SELECTED_FACILITY_NAME)
            }
            // Empty groups are dropped. Each remaining group is joined with the default ", "
            // separator, and then the groups are joined the same way, so group borders don't show.
            // Example: not editable, rooms ["A","B"], no times, trainers ["T"] gives "<facility>,
            // A, B, T".
            listOf(
                filter.rooms,
                filter.times,
                filter.classes,
                filter.trainers
            )
                .filter { it.isNotEmpty() }
                .forEach {
                    // Time entries are turned into text through their string resource, String
                    // entries are used as they are, and any other entry uses toString().
                    items.add(it.joinToString(transform = { item ->
                        when (item) {
                            is CalendarEventFilter.Time -> context.getString(item.stringRes)
                            is String -> item
                            else -> item.toString()
                        }
                    }))
                }
            return items.joinToString()
        }

        override fun bindView(item: CalendarEventFilterItem, payloads: List<Any>) {
            // All theming is reapplied on each bind because the row may be recycled from an item
            // with a different selection state.
            itemView.applyCornerType(SolnotorTheme.CornerType.Item)
            // A selected item gets the Enabled variants and an unselected one the Disabled
            // variants; the info text uses the same title style as the name.
            itemView.applyTheme(
                if (item.isSelected) {
                    SolnotorTheme.Type.ItemEnabledBackground
                } else {
                    SolnotorTheme.Type.ItemDisabledBackground
                }
            )
            itemView.applyTheme(
                if (item.isSelected) {
                    SolnotorTheme.Type.ItemEnabledCorner
                } else {
                    SolnotorTheme.Type.ItemDisabledCorner
                }
            )
            editButton.applyTheme(
                if (item.isSelected) {
                    SolnotorTheme.Type.ItemEnabledIcon
                } else {
                    SolnotorTheme.Type.ItemDisabledIcon
                }
            )
            title.applyTheme(
                if (item.isSelected) {
                    SolnotorTheme.Type.ItemEnabledTitle
                } else {
                    SolnotorTheme.Type.ItemDisabledTitle
                }
            )
            infoText.applyTheme(
                if (item.isSelected) {
                    SolnotorTheme.Type.ItemEnabledTitle
                } else {
                    SolnotorTheme.Type.ItemDisabledTitle
                }
            )

            val filter = item.filter

            title.text = filter.name
            infoText.text = buildInfoText(infoText.context, item.filter)

            // The button's visibility and its listener are always set together. A non-editable row
            // also drops its listener so that a recycled row can't fire an edit for a filter that
            // isn't editable.
            if (filter.isEditable) {
                editButton.makeVisible()
                editButton.setOnClickListener {
                    onEditClicked(
                        item,
                        filter,
                        it
                    )
                }
            } else {
                editButton.makeInvisible()
                editButton.setOnClickListener(null)
            }

            // Row taps always report the filter captured at bind time.
            itemView.setOnClickListener { onRowClicked(item, filter, it) }
        }

        /**
         * Both listeners are cleared so that a detached row holds no reference to the item or its
         * listener.
         */
        override fun unbindView(item: CalendarEventFilterItem) {
            itemView.setOnClickListener(null)
            editButton.setOnClickListener(null)
        }
    }
}
