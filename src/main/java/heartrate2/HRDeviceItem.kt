/*
 * Turns a Bluetooth device into a FastAdapter list row that shows the device's name, an optional
 * progress spinner and a connected icon. The companion factories build the items and give each one
 * the hash of the device address as its identifier. The adapter uses getType, getLayoutRes and
 * getViewHolder to inflate the row. bindView then copies the item's two flags onto the row's
 * views.
 */
package heartrate2

import android.bluetooth.BluetoothDevice
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class HRDeviceItem(
    val device: BluetoothDevice,
    val progressVisible: Boolean = false,
    val connected: Boolean = false,
    ) : AbstractItem<HRDeviceItem, HRDeviceItem.ViewHolder>() {

    override fun getType(): Int =
        R.id.fastadapter_hrdevice_id

    override fun getLayoutRes(): Int =
        R.layout.item_hrdevice

    override fun getViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    companion object {

        fun create(device: BluetoothDevice, progressVisible: Boolean, connected: Boolean): HRDeviceItem {
            // The identifier is the address string's hashCode widened to Long, so items for the
            // same address match as the same row, though two different addresses can still share a
            // hash.
            return HRDeviceItem(device, progressVisible, connected).withIdentifier(device.address.hashCode().toLong())
        }

        fun createList(set: Set<BluetoothDevice>): List<HRDeviceItem> {
            val list = ArrayList<HRDeviceItem>()
            for (device in set) {
                // Items from this list keep the default false flags, so every row starts with the
                // spinner and the connected icon hidden.
                list.add(HRDeviceItem(device).withIdentifier(device.address.hashCode().toLong()))
            }

            return list
        }
    }

    class ViewHolder(view: View) : FastAdapter.ViewHolder<HRDeviceItem>(view) {

        private val nameView : TextView = view.findViewById<SolnotorTextView>(R.id.hr_name)
        private val progressBar : ProgressBar = view.findViewById(R.id.hr_progress_bar)
        private val connectedIcon : ImageView = view.findViewById(R.id.hr_connected_icon)

        override fun bindView(item: HRDeviceItem, payloads: List<Any>) {
            // A null name and an empty name both show as empty text.
            nameView.text = if (item.device.name?.isNotEmpty() == true) {
                item.device.name
            } else {
                ""
            }
            // The tint is set again on every bind from the app's main color.
            progressBar.indeterminateTintList = ColorStateList.valueOf(itemView.context.getMainColorForApp())
            // GONE rather than INVISIBLE, so hidden views take no space in the row.
            progressBar.visibility = if (item.progressVisible) View.VISIBLE else View.GONE
            connectedIcon.visibility = if (item.connected) View.VISIBLE else View.GONE
        }

        /**
         * Nothing is reset here because bindView sets every view it touches on each bind.
         */
        override fun unbindView(item: HRDeviceItem) {

        }
    }
}
