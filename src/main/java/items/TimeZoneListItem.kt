package items

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo

/**
 * One row of the time zone picker: the zone's name, checked when it is the member's current one.
 */
class TimeZoneListItem(val timeZone: TimeZoneInfo, selected: Boolean) :
    AbstractItem<TimeZoneListItem, TimeZoneListItem.ViewHolder>() {

    init {
        withIdentifier((timeZone.timeZoneId ?: -1).toLong())
        withSetSelected(selected)
    }

    override fun getType(): Int = R.id.fastadapter_timezonelistitem_id

    override fun getLayoutRes(): Int = R.layout.item_select_string

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.name.text = timeZone.name
        holder.check.isChecked = isSelected
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById<CheckBox>(R.id._selectStringCheckbox).apply { isClickable = false }
        val name: TextView = view.findViewById(R.id._selectStringValue)
    }

    companion object {
        /** One item per time zone, in the given order; the one with [selectedId] is checked. */
        fun create(timeZones: List<TimeZoneInfo>, selectedId: Int): List<TimeZoneListItem> =
            timeZones.map { TimeZoneListItem(it, it.timeZoneId == selectedId) }
    }
}
