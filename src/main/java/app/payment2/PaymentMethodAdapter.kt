/*
 * Lists payment methods in a RecyclerView and keeps at most one selected. A row click goes through
 * the holder's handleClick to the listener built in onCreateViewHolder. That listener marks the
 * clicked item selected, unmarks the rest, redraws every row, then passes the item to onItemClick.
 * Selection state is the isSelected flag on the PaymentMethodItem objects themselves, so bind
 * simply renders whatever those flags say. setItems replaces the whole list, and clearSelection
 * unmarks everything.
 */
package app.payment2

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.purchase.PaymentMethodItem
import app.theme.view.applySolnotorStyle
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView

class PaymentMethodAdapter(
    private val onItemClick: (PaymentMethodItem) -> Unit
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Holds the objects passed to setItems, and updateSelection writes isSelected onto those same
     * objects.
     */
    private val items = mutableListOf<PaymentMethodItem>()

    private fun getItem(position: Int): PaymentMethodItem = items[position]

    /**
     * A null argument matches no item, so every item ends up unselected. The whole list is redrawn
     * because both the old and the new selected rows change appearance.
     */
    private fun updateSelection(selected: PaymentMethodItem?) {
        items.forEach { item ->
            item.isSelected = (item == selected)
        }
        notifyDataSetChanged()
    }

    fun clearSelection() = updateSelection(null)

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_payment_method_item, parent, false)
        // The selection is updated before onItemClick runs, so the callback already sees the
        // clicked item as selected.
        return PaymentMethodViewHolder(view) { clickedItem ->
            updateSelection(clickedItem)
            onItemClick(clickedItem)
        }
    }

    fun setItems(dataList: List<PaymentMethodItem>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    class PaymentMethodViewHolder(itemView: View, private val clickListener: (PaymentMethodItem) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Clicking the row that is already selected does nothing, so onItemClick fires only when
         * the selection actually changes.
         */
        private fun handleClick(item: PaymentMethodItem, holder: PaymentMethodViewHolder, view: View) {
            if (!item.isSelected) {
                holder.clickListener.invoke(item)
            }
        }

        fun bind(item: PaymentMethodItem) {

            itemView.findViewById<ImageView>(R.id.paymentMethodItemIconView).setImageResource(item.icon)
            itemView.findViewById<SolnotorTextView>(R.id.paymentMethodItemLabelView).text = item.label

            val expireDate = if (!item.method.details?.expirationYear.isNullOrBlank()) {
                val month = item.method.details?.expirationMonth.takeIf { !it.isNullOrBlank() } ?: "**"
                val year = item.method.details?.expirationYear
                "$month/$year"
            } else null

            if (!expireDate.isNullOrEmpty()) {
                itemView.run {
                    findViewById<SolnotorTextView>(R.id.paymentMethodItemExpireLabelView).text =
                        context.getString(R.string.payments_expire_date, expireDate)
                    findViewById<SolnotorTextView>(R.id.paymentMethodItemExpireLabelView).visibility = View.VISIBLE
                }
            } else {
                // GONE is set explicitly because a recycled row may still show the label from an
                // earlier item that had an expiry.
                itemView.findViewById<SolnotorTextView>(R.id.paymentMethodItemExpireLabelView).visibility = View.GONE
            }

            // Each branch sets the icon tint, indicator tint, label colour, label style and
            // indicator image, so a recycled row never keeps the other state's look.
            if (item.isSelected) {
                itemView.findViewById<ImageView>(R.id.paymentMethodItemIconView).setColorFilter(ContextCompat.getColor(itemView.context, R.color.text_colour), PorterDuff.Mode.SRC_ATOP)

                itemView.findViewById<ImageView>(R.id.paymentMethodItemSelectionView).run {
                    // The selection indicator takes the theme's errorColor rather than a colour
                    // resource.
                    val theme = SolnotorTheme.getOrCreate(context)
                    setColorFilter(theme.errorColor)
                }

                itemView.findViewById<SolnotorTextView>(R.id.paymentMethodItemLabelView).run {
                    setTextColor(ContextCompat.getColor(context, R.color.text_colour))
                    applySolnotorStyle(SolnotorStyle.Style.StandardBold)
                }

                itemView.findViewById<ImageView>(R.id.paymentMethodItemSelectionView).setImageResource(R.drawable.ic_ico_24_actions_checkmark_circle)

            } else {
                itemView.findViewById<ImageView>(R.id.paymentMethodItemIconView).setColorFilter(ContextCompat.getColor(itemView.context, R.color.action_colour), PorterDuff.Mode.SRC_ATOP)

                itemView.findViewById<ImageView>(R.id.paymentMethodItemSelectionView).setColorFilter(ContextCompat.getColor(itemView.context, R.color.action_colour), PorterDuff.Mode.SRC_ATOP)

                itemView.findViewById<SolnotorTextView>(R.id.paymentMethodItemLabelView).run {
                    applySolnotorStyle(SolnotorStyle.Style.Standard)
                    setTextColor(ContextCompat.getColor(context, R.color.action_colour))
                }

                itemView.findViewById<ImageView>(R.id.paymentMethodItemSelectionView).setImageResource(R.drawable.ic_ico_24_other_circle_outlined)

            }

            // The listener is replaced on every bind, so it captures the item currently shown
            // rather than one the recycled holder displayed before.
            itemView.setOnClickListener { view -> handleClick(item, this, view) }
        }
    }

}
