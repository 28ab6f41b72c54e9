/*
 * Holds a title string and passes type_title to the TypedItem base.
 */
package app.list.items

class TitleItem(val title: String) : TypedItem(type_title) {
    companion object Defaults {
        const val type_title = "type_title"
    }
}
