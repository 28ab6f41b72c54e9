package ui.list

/**
 * An adapter whose rows ([ItemViewHolder]) hand their clicks back to it by adapter position.
 */
interface ItemAdapter {
    fun onItemClick(position: Int)
}
