/*
 * Slot model carrying a single title string, passing the "title" key to TypedSlot.
 */
package app.credits2

import app.slots.TypedSlot

class TitleModelView(val title: String) :
    TypedSlot("title") {
    companion object {

    }
}
