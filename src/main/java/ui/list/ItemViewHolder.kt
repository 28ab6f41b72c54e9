/*
 * Exposes a list row's first-child TextView and passes row clicks to the adapter with the row's
 * current position.
 */
package ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View, private val adapter: ItemAdapter) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    init{
        itemView.setOnClickListener(this)
    }
    /**
     * Throws ClassCastException unless the row is a ViewGroup whose first child is a TextView.
     */
    val textView: TextView = (itemView as ViewGroup).getChildAt(0) as TextView

    override fun onClick(view: View) {
        this.adapter.onItemClick(adapterPosition)
    }
}
