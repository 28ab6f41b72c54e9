/*
 * Contract for filling one inflated row view from a CellItem.
 */
package ui.cell

import android.view.View
import model.CellItem

interface CellBinder {
    fun bindCell(view: View, cellItem: CellItem)
}
