/*
 * Slot model with no data of its own, passing the "empty" key to TypedSlot.
 */
package app.credits2

import app.slots.TypedSlot

class EmptyModelView : TypedSlot("empty") {
    companion object {

    }
}
