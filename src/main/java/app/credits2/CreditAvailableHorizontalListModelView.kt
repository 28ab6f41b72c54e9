/*
 * Slot model holding a horizontal list of available-credit items, passing the "credit_available"
 * key to TypedSlot.
 */
package app.credits2

import app.slots.TypedSlot

data class CreditAvailableHorizontalListModelView(
    val itemList: List<CreditAvailableItemModelView>
) :

    TypedSlot("credit_available") {
    companion object {

    }
}
