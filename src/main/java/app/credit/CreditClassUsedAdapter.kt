/*
 * Shows PackageSpentModelView rows from item_credit_class_used with the credit name and facility,
 * and passes a tapped row's item to the constructor callback. setItems replaces the private list
 * and calls notifyDataSetChanged, and getItemCount and onBindViewHolder then read the new
 * contents.
 */
package app.credit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.credits2.PackageSpentModelView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorTextView

class CreditClassUsedAdapter(
    private val listener: (PackageSpentModelView) -> Unit
) : RecyclerView.Adapter<CreditClassUsedAdapter.ClassUsedViewHolder>() {

    private val items: ArrayList<PackageSpentModelView> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassUsedViewHolder {
        return ClassUsedViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_credit_class_used, parent, false), listener
        )
    }


    fun setItems(dataList: List<PackageSpentModelView>) {
        items.clear()
        items.addAll(dataList)
        // Full refresh with no diffing; every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): PackageSpentModelView {
        // No bounds check; RecyclerView supplies a position below getItemCount.
        return items[position]
    }

    override fun onBindViewHolder(holder: ClassUsedViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    class ClassUsedViewHolder(
        itemView: View,
        private val listener: (PackageSpentModelView) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PackageSpentModelView) {
            itemView.findViewById<SolnotorTextView>(R.id.creditNameView).text =
                item.creditName
            itemView.findViewById<SolnotorTextView>(R.id.creditFacilityView).text = item.facilityName
            // Set on every bind so a reused holder sends its current item, not the one it first
            // showed.
            itemView.setOnClickListener {
                listener.invoke(item)
            }
        }
    }
}
