/*
 * Shows each SelectStringData as a list row with its name and a checkbox tinted in the facility's
 * primary color. The checkbox writes the new checked state back into the shared data object and
 * then passes that object to the item's SelectStringListener. Rows that are disabled show their
 * state but never report changes. Items built through create get a stable identifier from the data
 * id, and data equality depends only on name and id.
 */
package calendar.items

import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import constants.FacilityConstants

class SelectStringItem(
	val data: SelectStringData,
	val listener : SelectStringListener
) : AbstractItem<SelectStringItem, SelectStringItem.SelectStringViewHolder>() {

	companion object {
		fun create(data: SelectStringData, listener: SelectStringListener) =
			SelectStringItem(data, listener).apply {
				// Blank ids skip withIdentifier, so only items with a real id get the id's string
				// hash as their identifier; two ids whose hashes collide would share one
				// identifier.
				if (data.id.isNotBlank()) {
					withIdentifier(data.id.hashCode().toLong())
				}
			}

		fun createList(list: List<SelectStringData>, listener: SelectStringListener): List<SelectStringItem> =
			list.map { data ->
				create(data, listener)
			}
	}

	override fun getType(): Int {
		return R.id.fastadapter_selectstringitem_id
	}

	override fun getLayoutRes(): Int {
		return R.layout.item_select_string
	}

	override fun getViewHolder(v: View): SelectStringViewHolder {
		return SelectStringViewHolder(v)
	}

	class SelectStringData(
		val name: String,
		val id: String,
		var checked: Boolean = false,
		val enabled: Boolean = true
	) {
		/**
		 * Only name and id are compared, so two entries that differ only in checked or enabled are
		 * equal.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as SelectStringData

			if (name != other.name) return false
			if (id != other.id) return false

			return true
		}

		/**
		 * Combines the same two fields as equals with the usual factor of 31, so equal objects
		 * always hash alike.
		 */
		override fun hashCode(): Int {
			var result = name.hashCode()
			result = 31 * result + id.hashCode()
			return result
		}
	}

	class SelectStringViewHolder(view: View) : FastAdapter.ViewHolder<SelectStringItem>(view) {
		private val valueText: TextView = view.findViewById<LorlaLiaTextView>(R.id._selectStringValue)
		private val checkBox: CheckBox = view.findViewById(R.id._selectStringCheckbox)

		init {
			// Same tint for both the checked and the unchecked state
			val colorStateList = ColorStateList(
				arrayOf(
					intArrayOf(-android.R.attr.state_checked),
					intArrayOf(android.R.attr.state_checked)
				),
				intArrayOf(FacilityConstants.primaryColor, FacilityConstants.primaryColor)
			)
			checkBox.buttonTintList = colorStateList
		}

		override fun bindView(item: SelectStringItem, payloads: List<Any>) {
			valueText.text = item.data.name
			// The checked state is set before a listener is attached, so this update does not
			// report a change back to the listener.
			checkBox.isChecked = item.data.checked
			if (item.data.enabled) {
				checkBox.isEnabled = true
			} else {
				checkBox.isEnabled = false
				// Disabled rows return early and get no listener, so they can never change their
				// data or notify the listener.
				return
			}
			checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
				item.data.checked = isChecked
				item.listener.onSelectionChanged(item.data)
			}
		}

		/**
		 * Clearing the listener stops a recycled view from writing into the previous item's data
		 * when the next bind sets isChecked.
		 */
		override fun unbindView(item: SelectStringItem) {
			checkBox.setOnCheckedChangeListener(null)
		}
	}

	interface SelectStringListener {
		fun onSelectionChanged(selectStringData: SelectStringData)
	}
}
