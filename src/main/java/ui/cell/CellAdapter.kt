/*
 * Shows CellItem rows in a RecyclerView, inflating the same layoutRes for every row. Each row view
 * and its item are handed to the injected CellBinder, which does all field binding; updateItems
 * swaps in a new list and redraws.
 */
package ui.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.CellItem

internal class CellAdapter(
    private val context: Context,
    private val layoutRes: Int,
    private val cellBinder: CellBinder,
    items: List<CellItem>
) : RecyclerView.Adapter<CellAdapter.CellViewHolder>(), CellUpdater {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items: List<CellItem>

    init {
        this.items = items
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CellViewHolder {
        val view = inflater.inflate(layoutRes, parent, false)
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: CellViewHolder,
        position: Int
    ) {
        // The holder caches no child views, so the binder looks them up from itemView on every
        // bind.
        holder.bind(items[position], binder = cellBinder)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun updateItems(items: List<CellItem>) {
        // Stores a copy, so later changes to the caller's list do not reach the adapter until the
        // next updateItems call.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    class CellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            cellItem: CellItem,
            binder: CellBinder
        ) {
            binder.bindCell(itemView, cellItem)
        }
    }
}
