/*
 * A slot with the fixed type "type_space" that carries an integer index.
 */
package app.slots

class SpaceSlot(val index: Int) : TypedSlot("type_space") {
    companion object SpaceSlotFactory {

    }
}
