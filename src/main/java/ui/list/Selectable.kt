/*
 * Contract for objects that can clear their current selection.
 */
package ui.list

interface Selectable<IT, SL> {
    fun clearSelection()
}
