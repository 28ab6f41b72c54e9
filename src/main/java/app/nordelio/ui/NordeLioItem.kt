/*
 * Shows one FacilityItem as a FastAdapter list row, and reports the row's taps to a
 * FacilityListener. The Factory wraps a list of facilities into items, one per entry. ViewHolder
 * fills the row on bind: text and tint use the context's main-or-accent color, and the row
 * matching currentFacilityId is highlighted. Picasso loads the icon. unbindView removes the click
 * listeners that bindView set.
 */
package app.nordelio.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.utils.extension.getMainOrAccentColor
import androidx.core.graphics.ColorUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class NordeLioItem(val facilityItem: FacilityItem, val currentFacilityId: String, val listener: FacilityListener) : AbstractItem<NordeLioItem, NordeLioItem.ViewHolder>() {

    /**
     * FastAdapter uses this resource id as the view type, so all NordeLioItems share one kind of
     * view holder.
     */
    override fun getType(): Int = R.id.fastadapter_facilityitem_id

    override fun getLayoutRes(): Int = R.layout.item_my_facility

    override fun getViewHolder(view: View) = ViewHolder(view)

    companion object Factory {
        // The identifier is the facility id's 32-bit hashCode widened to Long. The same id always
        // gives the same identifier, but two different ids can still share one.
        fun createItems(list: List<FacilityItem>, currentFacilityId: String, listener: FacilityListener): List<NordeLioItem> =
                list.asSequence().map { NordeLioItem(it, currentFacilityId, listener).withIdentifier(it.getFacilityId().hashCode().toLong()) }.toList()
    }

    class ViewHolder(view: View) : FastAdapter.ViewHolder<NordeLioItem>(view) {

        private val container: LinearLayout = view.findViewById(R.id.nordelio_container)
        private val icon: ImageView = view.findViewById(R.id.nordelio_icon)
        private val name: TextView = view.findViewById(R.id.nordelio_name)
        private val place: TextView = view.findViewById(R.id.nordelio_place)
        private val actions: ImageView = view.findViewById(R.id.nordelio_actions)

        /**
         * Every view is set in both branches, such as the background being reset to transparent,
         * because a recycled row may still show values from an earlier item. Alpha 25 out of 255
         * gives the highlight about 10% opacity.
         */
        override fun bindView(itemMy: NordeLioItem, payloads: List<Any>) {
            val item = itemMy.facilityItem
            val color = itemView.context.getMainOrAccentColor()
            name.text = item.getWebsite()
            name.setTextColor(color)
            place.text = item.getCurrency()
            place.setTextColor(color)
            actions.setColorFilter(color)
            // the currently selected facility gets a faint tint of the main color
            if(item.getFacilityId() == itemMy.currentFacilityId) container.setBackgroundColor(ColorUtils.setAlphaComponent(color, 25))
            else container.setBackgroundColor(Color.TRANSPARENT)

            // getDescription is used as the image source; an empty or whitespace-only value falls
            // back to the placeholder drawable.
            if (!item.getDescription().isBlank()) {
                // The image is resized to the 40dp dimension on both sides, and centerCrop then
                // fills that square without distortion.
                Picasso.with(itemView.context).load(item.getDescription())
                        .resizeDimen(R.dimen.size_40dp, R.dimen.size_40dp)
                        .centerCrop()
                        .into(icon)
            } else {
                Picasso.with(itemView.context)
                        .load(R.drawable.place_holder_card_image)
                        .resizeDimen(R.dimen.size_40dp, R.dimen.size_40dp)
                        .centerCrop()
                        .into(icon)
            }
            // The lambdas capture this bind's item, so each rebind replaces the listeners with
            // ones for the new facility.
            itemView.setOnClickListener { itemMy.listener.onFacilityClicked(item) }
            actions.setOnClickListener { itemMy.listener.onFacilityActionsClicked(item) }
        }

        /**
         * Clearing both listeners stops a recycled view from reporting taps for the facility it
         * showed before.
         */
        override fun unbindView(itemMy: NordeLioItem) {
            itemView.setOnClickListener(null)
            actions.setOnClickListener(null)
        }
    }

    interface FacilityListener {
        fun onFacilityClicked(facilityItem: FacilityItem)
        fun onFacilityActionsClicked(facilityItem: FacilityItem)
    }
}
