/*
 * Declares a pair of calls that create a row holder and fill it from a CalendarItem.
 */
package agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarItem

interface ItemBinder {
    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    fun bind(item: CalendarItem, holder: RecyclerView.ViewHolder)
}
