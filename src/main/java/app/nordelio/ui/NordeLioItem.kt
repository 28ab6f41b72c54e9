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
import kotlinx.android.synthetic.main.item_my_facility.view.*

class NordeLioItem(val facilityItem: FacilityItem, val currentFacilityId: String, val listener: FacilityListener) : va.a_2<NordeLioItem, NordeLioItem.ViewHolder>() {

    // The id resource doubles as the view type, keeping these rows apart from other item kinds in
    // the same list.
    override fun getType(): Int = R.id.fastadapter_facilityitem_id

    override fun l(): Int = R.layout.item_my_facility

    override fun u(view: View) = ViewHolder(view)

    companion object Factory {
        // Each item's identifier is the hash of its facility id, so equal ids give equal
        // identifiers, e.g. two entries for one facility.
        fun createItems(list: List<FacilityItem>, currentFacilityId: String, listener: FacilityListener): List<NordeLioItem> =
                list.asSequence().map { NordeLioItem(it, currentFacilityId, listener).e(it.facilityId.hashCode().toLong()) }.toList()
    }

    class ViewHolder(view: View) : pa.b_2.e_2<NordeLioItem>(view) {

        private val container: LinearLayout = view.nordelio_container
        private val icon: ImageView = view.nordelio_icon
        private val name: TextView = view.nordelio_name
        private val place: TextView = view.nordelio_place
        private val actions: ImageView = view.nordelio_actions

        override fun T(itemMy: NordeLioItem, payloads: List<Any>) {
            val item = itemMy.facilityItem
            val color = itemView.context.getMainOrAccentColor()
            name.text = item.website
            name.setTextColor(color)
            place.text = item.currency
            place.setTextColor(color)
            actions.setColorFilter(color)
            // the currently selected facility gets a faint tint of the main color
            if(item.facilityId == itemMy.currentFacilityId) container.setBackgroundColor(a0.a_2.m(color, 25))
            else container.setBackgroundColor(Color.TRANSPARENT)

            // A blank description falls back to the placeholder drawable at the same 40dp size.
            if (!item.description.isBlank()) {
                Picasso.q(itemView.context).l(item.description)
                        .o(R.dimen.size_40dp, R.dimen.size_40dp)
                        .b()
                        .i(icon)
            } else {
                Picasso.q(itemView.context)
                        .j(R.drawable.place_holder_card_image)
                        .o(R.dimen.size_40dp, R.dimen.size_40dp)
                        .b()
                        .i(icon)
            }
            itemView.setOnClickListener { itemMy.listener.onFacilityClicked(item) }
            itemView.nordelio_actions.setOnClickListener { itemMy.listener.onFacilityActionsClicked(item) }
        }

        /**
         * Clearing the click listeners on unbind drops the references to the item and its
         * listener.
         */
        override fun W(itemMy: NordeLioItem) {
            itemView.setOnClickListener(null)
            itemView.nordelio_actions.setOnClickListener(null)
        }
    }

    interface FacilityListener {
        fun onFacilityClicked(facilityItem: FacilityItem)
        fun onFacilityActionsClicked(facilityItem: FacilityItem)
    }
}
