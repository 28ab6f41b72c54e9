/*
 * Shows the device's calendars as a list grouped under owner headings and lets the user pick one
 * as the preferred calendar, or clear it by tapping the selected one again. onViewCreated wires
 * the RecyclerView to DeviceAdapter and seeds the adapter's selection from the stored preference.
 * It then loads calendars off the main thread and hands back a flat list of headings and calendars
 * on the main thread. DeviceAdapter holds the selected id, and each calendar row reads it while
 * binding, so changing the id redraws every row's mark. Each pick or clear is stored through
 * DeviceCalendarUtils and then reported through onDeviceSelected.
 */
package app.meltelor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentDeviceCalendarBinding
import app.ui3.BaseMenuFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils.DeviceCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ext.dpToPx
import decoration.SpacingItemDecoration

class DeviceCalendarFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentDeviceCalendarBinding

    private lateinit var deviceAdapter: DeviceAdapter

    /**
     * Called after the preference is saved or cleared, with the chosen calendar, or with null when
     * the selection was removed.
     */
    var onDeviceSelected: ((DeviceCalendar?) -> Unit)? = null

    /**
     * Each screen and dialog gets a fragment of its own, so none keeps a closed one's views,
     * activity or onDeviceSelected listener.
     */
    companion object {
        @JvmStatic
        val instance: DeviceCalendarFragment get() = DeviceCalendarFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_device_calendar, container, false)

    /**
     * The whole list is replaced in one step after loading, so the adapter is told everything
     * changed rather than given item ranges.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding = FragmentDeviceCalendarBinding.bind(view)

        with(binding.melteLorList) {
            layoutManager = LinearLayoutManager(requireContext())
            deviceAdapter = DeviceAdapter(requireContext())
            adapter = deviceAdapter

            val spacing = 16.dpToPx()
            addItemDecoration(SpacingItemDecoration(spacing, false, false).includeEdge(true))
        }

        // Seeded before the list loads so rows come up already marked; the notify inside
        // setSelectedId runs on an empty list at this point.
        val selectedCalendar = DeviceCalendarUtils.getPreferredCalendar(requireContext())
        deviceAdapter.setSelectedId(selectedCalendar?.id)

        // Registered before any items arrive, which matters because each calendar row copies this
        // listener when the row is created.
        deviceAdapter.setOnItemClick {

            val currentItemId = it.id
            val currentSelectedId = deviceAdapter.getSelectedId()

            // Tapping the already selected calendar toggles it off: with 7 selected, tapping 7
            // clears the preference, while tapping 9 moves the selection to 9.
            if (currentSelectedId != null && currentItemId == currentSelectedId) {

                DeviceCalendarUtils.clearPreferredCalendar(requireContext())
                deviceAdapter.setSelectedId(null)
                onDeviceSelected?.invoke(null)
            } else {

                DeviceCalendarUtils.setPreferredCalendar(requireContext(), it)
                deviceAdapter.setSelectedId(it.id)
                onDeviceSelected?.invoke(it)
            }
        }

        // The calendar query runs on the IO dispatcher, and the adapter is only touched back on
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = DeviceCalendarUtils.getCalendars(requireContext())

            val deviceItems = mutableListOf<Any>()

            // groupBy keeps owners in the order they first appear, and each owner key becomes a
            // heading row followed by that owner's calendars, so [A1, B1, A2] gives [A, A1, A2, B,
            // B1].
            data
                .groupBy { it.ownerName }
                .forEach { item ->
                    deviceItems.add(item.key)
                    // The sort is stable, so primary calendars move to the top of their group and
                    // the others keep their loaded order.
                    deviceItems.addAll(item.value.sortedWith(OwnerFirstComparator()))
                }

            withContext(Dispatchers.Main) {
                deviceAdapter.setItems(deviceItems)
                deviceAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Heading rows and calendar rows share one list of Any and are told apart by their runtime
     * type.
     */
    private class DeviceAdapter(context: Context) :
        RecyclerView.Adapter<DeviceAdapter.BaseViewHolder<Any>>() {

        private val layoutInflater = LayoutInflater.from(context)
        private var items: List<Any> = emptyList()
        private var onItemClick: ((DeviceCalendar) -> Unit)? = null
        private var selectedId: Int? = null

        /**
         * The unchecked cast is needed because the holders are typed on String or DeviceCalendar
         * while the adapter works with Any.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<Any> = when (viewType) {
            0 -> OwnerViewHolder(layoutInflater, parent)
            else -> DataViewHolder(
                layoutInflater,
                parent,
                onItemClick
            )
        } as BaseViewHolder<Any>

        override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        /**
         * Strings are headings (type 0); every other item is treated as a calendar row and cast to
         * DeviceCalendar by its holder.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is String -> 0
            else -> 1
        }

        fun setOnItemClick(onItemClick: ((DeviceCalendar) -> Unit)?) {
            this.onItemClick = onItemClick
        }

        fun setItems(items: List<Any>) {
            this.items = items
        }

        /**
         * Redraws all rows because the old and the new selected rows can be anywhere in the list.
         */
        fun setSelectedId(selectedId: Int?) {
            this.selectedId = selectedId
            this.notifyDataSetChanged()
        }

        fun getSelectedId(): Int? = selectedId

        abstract class BaseViewHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(item: T)
        }


        private class OwnerViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            BaseViewHolder<String>(inflater.inflate(R.layout.item_device_calendar_owner, parent, false)) {
            private val ownerText = itemView.findViewById<TextView>(R.id.owner)

            override fun bind(item: String) {
                ownerText.setText(item)
            }
        }

        /**
         * Inner so that bind can read the adapter's current selected id; the click listener is
         * captured at creation, so later setOnItemClick calls don't reach existing holders.
         */
        private inner class DataViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            private val onClick: ((DeviceCalendar) -> Unit)?
        ) : BaseViewHolder<DeviceCalendar>(inflater.inflate(R.layout.item_device_calendar_data, parent, false)) {

            private val nameText = itemView.findViewById<TextView>(R.id.name)
            private val checkBox = itemView.findViewById<ImageView>(R.id.checkBox)

            override fun bind(item: DeviceCalendar) {
                nameText.text = item.name

                // Shows the check mark at once on tap, before the fragment's handler updates the
                // selection and a rebind sets the final icon.
                checkBox.setOnClickListener {
                    checkBox.setImageResource(R.drawable.ic_ico_24_actions_checkmark_circle)
                    onClick?.invoke(item)
                }

                val currentItemId = item.id
                val currentSelectedId = getSelectedId()

                // A row is marked only when its id equals the selected id; a null selection leaves
                // every row unmarked.
                if (currentSelectedId == null || currentItemId != currentSelectedId) {
                    checkBox.setImageResource(R.drawable.ic_ico_24_other_circle_outlined)
                } else {
                    checkBox.setImageResource(R.drawable.ic_ico_24_actions_checkmark_circle)
                }
            }
        }
    }
}
