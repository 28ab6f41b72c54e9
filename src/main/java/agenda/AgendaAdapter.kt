/*
 * Shows a list of calendar days in a RecyclerView, where each item is one scrollable column of
 * rows, and hands the building of those rows to an AgendaViewHandler. setViewHandler must be
 * called before any item is created or bound, or both onCreateViewHolder and onBindViewHolder
 * throw. setItems replaces the list and redraws every position. On each bind the column's
 * LinearLayout is cleared, then filled with a day row followed by either one empty row or one row
 * per event.
 */
package agenda

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDay

class AgendaAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Keeps the list reference passed to setItems as given.
     */
    private var items: List<CalendarDay> = emptyList()
    private var viewHandler: AgendaViewHandler? = null

    fun setViewHandler(handler: AgendaViewHandler?) {
        viewHandler = handler
    }

    fun setItems(items: List<CalendarDay>) {
        this.items = items
        // No diff is computed, so every visible position is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHandler ?: throw IllegalArgumentException("AgendaViewHandler is null")
        val data = items[position]

        val sv = holder.itemView as NestedScrollView
        val top = sv.getChildAt(0) as LinearLayout
        // A recycled holder still holds the previous day's rows, which would pile up without this.
        top.removeAllViews()

        // Each row gets a fresh holder, which is added to the column before it is bound; no row
        // holder is reused.
        val dayVH = vh.createDayHolder(inflater, top)
        top.addView(dayVH.itemView)
        vh.bindDay(data.date, data.events, dayVH)

        // For example, a day with 3 events yields 4 rows (day plus 3 events), while a day with
        // none yields 2 (day plus empty).
        if (data.events.isEmpty()) {
            val emptyVH = vh.createEmptyHolder(inflater, top)
            top.addView(emptyVH.itemView)
            vh.bindEmpty(emptyVH)
        } else {
            data.events.forEach { event ->
                val eventVH = vh.createEventHolder(inflater, top)
                top.addView(eventVH.itemView)
                vh.bindEvent(event, eventVH)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every position shares this one holder type.
        viewHandler ?: throw IllegalArgumentException("AgendaViewHandler is null")
        val context = parent.context
        return ScrollViewHolder(context)
    }

    // A NestedScrollView wrapping a vertical LinearLayout; the day's rows are added on bind.
    private class ScrollViewHolder(context: Context) : RecyclerView.ViewHolder(NestedScrollView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        /**
         * The only child, which onBindViewHolder reads back with getChildAt(0).
         */
        addView(LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        })
    })
}
