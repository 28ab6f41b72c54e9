package ui.cell

import model.CellItem

/**
 * Replaces the whole list an adapter shows; callers pass the complete new set, not a delta.
 */
interface CellUpdater {
    fun updateItems(items: List<CellItem>)
}
