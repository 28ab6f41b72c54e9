/*
 * Feeds a RecyclerView with read-only permission texts. setItems replaces the backing list and
 * redraws all rows, getItemCount reports its size, and each bind writes one item's text into the
 * row label.
 */
package app.payment2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.purchase.PermissionInfoModelView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorTextView

/**
 * Read-only list: each row shows only the PermissionInfoModelView text, with no selection or click
 * handling.
 */
class PaymentPermissionAdapter : RecyclerView.Adapter<PaymentPermissionAdapter.PaymentPermissionViewHolder>() {

    /**
     * Changes only through setItems, and an empty list leaves the RecyclerView with no rows.
     */
    private val items = mutableListOf<PermissionInfoModelView>()

    private fun getItem(position: Int): PermissionInfoModelView = items[position]

    override fun onBindViewHolder(holder: PaymentPermissionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentPermissionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_payment_permission_item, parent, false)
        return PaymentPermissionViewHolder(view)
    }

    fun setItems(dataList: List<PermissionInfoModelView>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    class PaymentPermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PermissionInfoModelView) {
            // The text is overwritten on every bind, so a recycled row never shows a previous
            // item's text.
            itemView.findViewById<SolnotorTextView>(R.id.paymentPermissionItemLabelView).text = item.text
        }
    }

}
