package app.ui.equipment

import android.view.View
import android.widget.ImageView
import com.mikepenz.fastadapter.items.AbstractItem
import app.ext.getColorRes
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import equipment.EquipmentCategory

class EquipmentAvailabilityItem(val equipment: EquipmentCategory) : AbstractItem<EquipmentAvailabilityItem, EquipmentAvailabilityItem.ViewHolder>() {

    override fun getType(): Int =
        R.id.fastadapter_equipmentavailability_id

    override fun getLayoutRes(): Int =
        R.layout.item_equipment_availability

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    companion object {
        fun fromEquipmentList(list: List<EquipmentCategory>) = list.asSequence().map(::EquipmentAvailabilityItem).toList()
    }

    class ViewHolder(view: View) : FastAdapter.ViewHolder<EquipmentAvailabilityItem>(view) {

        private val nameView: LorlaLiaTextView = itemView.findViewById(R.id.cell_title)
        private val occupancyView: LorlaLiaTextView = itemView.findViewById(R.id.cell_subtitle)
        private val statusView: LorlaLiaTextView = itemView.findViewById(R.id.cell_status)
        private val indicatorView: View = itemView.findViewById(R.id.availability_indicator)
        private val imageView: ImageView = itemView.findViewById<BezelImageView>(R.id.cell_image)

        override fun bindView(item: EquipmentAvailabilityItem, payloads: List<Any>) {
            val context = itemView.context

            nameView.text = item.equipment.description
            // Shows count over sortOrder, as in "3/10", and a null count prints as "null".
            occupancyView.text = "${item.equipment.count}/${item.equipment.sortOrder}"

            val imageUrl = item.equipment.imageUrl
            // A null or blank URL clears the image, so a recycled holder does not keep the image it
            // showed before.
            if (!imageUrl.isNullOrBlank()) {
                imageView.loadUrl(imageUrl)
            } else {
                imageView.setImageDrawable(null)
            }

            // A missing count is treated as free
            val isFree = item.equipment.count == null || item.equipment.count != 0
            statusView.text = context.getString(if (isFree) R.string.equipment_availability_free else R.string.equipment_availability_busy)
            val color = context.getColorRes(
                if (isFree) R.color.greenish_teal else R.color.cherry
            )
            // The indicator's background drawable is mutated before tinting, so it must exist in the
            // layout and its tint is not shared with other views using the same drawable.
            indicatorView.background.mutate().setTint(color)
        }

        /**
         * Nothing is released on unbind, as every bind overwrites the texts and the tint.
         */
        override fun unbindView(item: EquipmentAvailabilityItem) {
        }
    }
}
