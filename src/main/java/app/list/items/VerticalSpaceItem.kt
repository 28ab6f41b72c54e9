/*
 * Holds a height value and passes type_vertical_space to the TypedItem base.
 */
package app.list.items

class VerticalSpaceItem(val height: Int) : TypedItem(type_vertical_space) {
    companion object Defaults {
        const val type_vertical_space = "type_vertical_space"
    }
}
