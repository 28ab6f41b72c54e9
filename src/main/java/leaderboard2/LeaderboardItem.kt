/*
 * Wraps leaderboard entries as FastAdapter list rows and binds each entry's position, nickname,
 * value, picture and leader icon into the row's views. createItems turns a list of entries into
 * items. FastAdapter then inflates item_leaderboard and binds each item through ViewHolder.
 * bindView and unbindView work as a pair: bindView hides the divider and adds a bottom margin on a
 * last row, and unbindView undoes that before the holder is reused.
 */
package leaderboard2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.LeaderboardEntry
import com.solnotor.lorlalia.v2.utils.extension.loadUrlWithTransforms
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.ext.dpToPx
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.image.ImageTransform

class LeaderboardItem(val leaderboard: LeaderboardEntry, val last: Boolean) : AbstractItem<LeaderboardItem, LeaderboardItem.ViewHolder>() {

    companion object factory {
        /**
         * Each entry becomes one item in the same order, and every item gets the same last flag,
         * so passing true marks all of them; an empty list gives an empty result.
         */
        fun createItems(list: List<LeaderboardEntry>, last: Boolean = false): List<LeaderboardItem> {
            val items = arrayListOf<LeaderboardItem>()
            for (item in list) {
                items.add(LeaderboardItem(item, last))
            }
            return items
        }
    }

    /**
     * The resource id serves as FastAdapter's view type, so rows of this kind share recycled
     * holders.
     */
    override fun getType(): Int {
        return R.id.fastadapter_leaderboarditem_id
    }

    override fun getLayoutRes() = R.layout.item_leaderboard

    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(view: View) : FastAdapter.ViewHolder<LeaderboardItem>(view) {

        private val positionView: TextView = itemView.findViewById<SolnotorTextView>(R.id.position)
        private val nameView: TextView = itemView.findViewById<SolnotorTextView>(R.id.name)
        private val valueView: TextView = itemView.findViewById<SolnotorTextView>(R.id.value)
        private val pictureView: ImageView = itemView.findViewById<SolnotorImageView>(R.id.picture)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val dividerView: View = itemView.findViewById(R.id.divider)

        override fun bindView(item: LeaderboardItem, payloads: List<Any>) {
            val leaderboard = item.leaderboard
            // A missing position shows as empty text rather than "null".
            positionView.text = leaderboard.position?.toString() ?: ""
            nameView.text = leaderboard.nickName ?: ""
            // Missing parts become empty strings, so a counter of "12" with no unit shows "12 "
            // with a trailing space.
            valueView.text = (leaderboard.counterStr ?: "") + " " + (leaderboard.unitOfMeasure ?: "")
            val picture = leaderboard.picture
            if (!picture.isNullOrBlank()) {
                pictureView.loadUrlWithTransforms(picture, listOf(ImageTransform()))
            } else {
                // fallback image when the entry has no picture
                pictureView.setImageResource(2131231828)
            }
            // The icon shows only for position 0; for example, null or 3 hides it.
            if (leaderboard.position == null || leaderboard.position != 0) {
                iconView.makeGone()
            } else {
                iconView.makeVisible()
            }
            // Non-last rows are left untouched here, so unbindView must reset a last row before
            // its holder is reused.
            if (item.last) {
                dividerView.makeGone()
                // Building the margin params from the current params keeps the row's width and
                // height.
                val mlp = ViewGroup.MarginLayoutParams(itemView.layoutParams)
                mlp.bottomMargin = itemView.dpToPx(18)
                itemView.layoutParams = mlp
            }
        }

        // Restores the divider and a zero bottom margin, so a recycled holder does not carry a
        // last row's look into an ordinary row.
        override fun unbindView(item: LeaderboardItem) {
            if (item.last) {
                dividerView.makeVisible()
                val mlp = ViewGroup.MarginLayoutParams(itemView.layoutParams)
                mlp.bottomMargin = itemView.dpToPx(0)
                itemView.layoutParams = mlp
            }
        }
    }

}
