/*
 * RecyclerView adapter over a mutable list of Typed rows. Type 0 rows are DeviceInfo account
 * entries and type 1 rows are DeviceDescriptor text panels. Tapping an account's info icon inserts
 * its descriptor directly below it, using device.connected as the "panel open" flag. The panel's
 * close icon removes the panel again and clears that flag on the row above it. Connect or
 * disconnect taps and scroll requests are passed to the ActionListener; the adapter changes its
 * own list in place.
 */
package app.thirdparty.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.device.DeviceDescriptor
import app.device.DeviceInfo
import app.device.Typed
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * recyclerView maps a tapped row's view back to its current adapter position.
 */
class ThirdPartyAdapter(private val recyclerView: RecyclerView,
                        private var items: MutableList<Typed>,
                        val listener: ActionListener) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holder for type 0 account rows.
     */
    private class ConnectViewHolder internal constructor(itemView: View) : ViewHolder(itemView) {
        val connectText: TextView = itemView.findViewById(R.id.connect_social)
        val logo: ImageView = itemView.findViewById(R.id.logo_social)
        val infoIcon: ImageView = itemView.findViewById(R.id.info_social)

    }

    /**
     * Holder for type 1 description rows.
     */
    private class DescriptionViewHolder internal constructor(itemView: View) : ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text_social)
        val closeIcon: ImageView = itemView.findViewById(R.id.close_icon)

    }

    // Inserts the description row right below the tapped account row
    private fun expandItem(v: View, device: DeviceInfo) {
        // getChildAdapterPosition returns -1 when the view has no adapter position, so nothing is
        // inserted. For example, a tap on the row at position 2 puts the descriptor at 3.
        val pos = recyclerView.getChildAdapterPosition(v)
        val insertPos = pos + 1
        itemCount
        if (pos != -1) {
            // Setting connected to true after inserting means a second tap on the same open row
            // adds no duplicate panel.
            if (!device.connected) {
                val descriptor = device.toDescriptor()
                items.add(insertPos, descriptor)
                device.connected = true
                // The list is changed before notifying, so the adapter's count already includes
                // the new row.
                notifyItemInserted(insertPos)
                // The tapped row's own view is used directly, so its y is its offset in the list.
                listener.scrollToY(v.y)
            }
        }
    }

    private fun collapseItem(v: View) {
        // This relies on the description row sitting directly below its account row, as expandItem
        // places it. Removing index pos leaves items[pos - 1] unchanged: removing 3 leaves the
        // account row at 2.
        val pos = recyclerView.getChildAdapterPosition(v)
        if (pos != -1) {
            items.removeAt(pos)
            val device = items[pos - 1] as DeviceInfo
            device.connected = false
            notifyItemRemoved(pos)
        }
    }

    /**
     * The new list replaces the old one by reference, and all rows are redrawn; later expand and
     * collapse calls edit this new list.
     */
    fun setItems(data: MutableList<Typed>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each row's type field serves as the view type, so 0 and 1 must match the cases in
        // onCreateViewHolder.
        return items[position].type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val itemView = holder.itemView
        when (item.type) {
            // account row
            0 -> {
                val device = item as DeviceInfo
                val connectViewHolder = holder as ConnectViewHolder
                // signalStrength is used directly as a drawable resource id.
                connectViewHolder.logo.setImageResource(device.signalStrength)
                connectViewHolder.connectText.setText(if (device.supported) R.string.third_parties_connected_account else R.string.third_parties_connect_account)
                // trusted changes only the label to pending; the color, background and icon still
                // follow supported.
                if (device.trusted)
                    connectViewHolder.connectText.setText(R.string.third_parties_pending_account)
                connectViewHolder.connectText.setTextColor(itemView.context.resources.getColor(if (device.supported) R.color.green_light else android.R.color.black))
                connectViewHolder.connectText.setBackgroundResource(if (device.supported) R.drawable.connect_brackground_active else R.drawable.connect_brackground)
                connectViewHolder.infoIcon.setImageResource(if (device.supported) R.drawable.ic_thirdpart_connected else R.drawable.ic_thirdpart_info)
                // The same button asks to disconnect when supported is true and to connect
                // otherwise.
                connectViewHolder.connectText.setOnClickListener { if (device.supported) listener.onDisconnectRequested(device) else listener.onConnectRequested(device) }
                // itemView is passed rather than position, so the position is looked up at tap
                // time and stays correct after rows above it are inserted or removed.
                connectViewHolder.infoIcon.setOnClickListener { expandItem(itemView, device) }
            }
            // description row
            1 -> {
                val descr = item as DeviceDescriptor
                val descriptionViewHolder = holder as DescriptionViewHolder
                descriptionViewHolder.text.text = descr.getText()
                descriptionViewHolder.closeIcon.setOnClickListener { collapseItem(itemView) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var holder: ViewHolder? = null
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_third_parties_social, parent, false)
                holder = ConnectViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_third_parties_social_description, parent, false)
                holder = DescriptionViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_third_parties_social_description, parent, false)
                holder = DescriptionViewHolder(view)
            }
        }

        return holder
    }

    /**
     * scrollToY receives the tapped account row's y offset after its panel is inserted.
     */
    interface ActionListener {
        fun onConnectRequested(deviceInfo: DeviceInfo)

        fun onDisconnectRequested(devideInfo: DeviceInfo)

        fun scrollToY(y: Float)
    }
}
