/*
 * Shows available credits as RecyclerView rows. Each row is inflated from item_credit_available
 * and filled from one CreditAvailableItemModelView. A tap on a row passes that item to the
 * callback given to the constructor. setItems replaces the private list and calls
 * notifyDataSetChanged, and getItemCount and onBindViewHolder then read the new contents. Row
 * views are reused, so bind sets every view on each call.
 */
package app.credit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.credits2.CreditAvailableItemModelView
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import loading.DimensionUtils

class CreditAvailableAdapter(
    private val onItemClickListener: (CreditAvailableItemModelView) -> Unit,
) : RecyclerView.Adapter<CreditAvailableAdapter.AvailableViewHolder>() {

    /**
     * Only setItems changes this list; it gets the elements added, so later changes to the
     * caller's list don't reach the adapter.
     */
    private val items: ArrayList<CreditAvailableItemModelView> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableViewHolder {
        // The callback goes to each holder when it is created so bind can attach it per row;
        // attachToRoot is false because RecyclerView adds the view itself.
        return AvailableViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_credit_available, parent, false),
            onItemClickListener
        )
    }

    fun setItems(dataList: List<CreditAvailableItemModelView>) {
        items.clear()
        items.addAll(dataList)
        // Full refresh with no diffing, so changing even one item rebinds every visible row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * No bounds check; the position comes from RecyclerView and must be below getItemCount.
     */
    private fun getItem(position: Int): CreditAvailableItemModelView {
        return items[position]
    }

    override fun onBindViewHolder(holder: AvailableViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    class AvailableViewHolder(
        itemView: View,
        private val listener: (CreditAvailableItemModelView) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The lint warning is suppressed because the total label is built by concatenating
         * strings.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: CreditAvailableItemModelView) {
            itemView.findViewById<SolnotorTextView>(R.id.creditTitleView).text = item.title

            itemView.findViewById<SolnotorTextView>(R.id.creditAvailableFacilityView).text = item.facilityName

            itemView.findViewById<SolnotorTextView>(R.id.creditValidityView).text = item.validityLabel

            // Used and total counts sit in separate views; for example, usedStepCount 3 and
            // totalStepCount 10 read "3" and "/10".
            itemView.findViewById<SolnotorTextView>(R.id.creditCountView).text =
                item.usedStepCount.toString()

            itemView.findViewById<SolnotorTextView>(R.id.creditTotalView).text = "/" + item.totalStepCount

            // Payment issues show an alert icon, a suspended purchase shows a lock
            when (item.purchase.status) {
                "SepaWaiting", "Anomaly" -> itemView.findViewById<ImageView>(R.id.issueIconView).apply {
                    // Every branch sets the icon's visibility itself, because a reused holder
                    // would otherwise keep an icon shown for an earlier item.
                    makeVisible()
                    setImageResource(R.drawable.ic_ico_24_alerts_error)
                }
                "Onhold" -> itemView.findViewById<ImageView>(R.id.issueIconView).apply {
                    makeVisible()
                    setImageResource(R.drawable.ic_ico_24_ui_lock)
                }
                else -> itemView.findViewById<ImageView>(R.id.issueIconView).makeGone()
            }

            // Only the first image is used. A missing, empty or blank first URL goes to the run
            // branch, which clears the drawable so a reused row drops the previous image. Loaded
            // images get corners of 4 dp converted to pixels, with margin 0.
            item.purchase.images.firstOrNull()?.takeIf {
                it.isNotBlank()
            }?.let { imageUrl ->
                itemView.findViewById<SolnotorImageView>(R.id.productPurchaseImageView).loadFitUrlWithTransforms(
                    imageUrl, transforms = listOf(
                        RoundedCornersTransformation(
                            DimensionUtils.dpToPx(4),
                            0
                        )
                    )
                )
            } ?: run {
                itemView.findViewById<SolnotorImageView>(R.id.productPurchaseImageView)
                    .setImageDrawable(null)
            }

            // The listener is set again on each bind so a reused holder reports the item it shows
            // now.
            itemView.setOnClickListener {
                listener.invoke(item)
            }
        }
    }

}
