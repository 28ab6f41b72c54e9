/*
 * Slot model for a spent package, with credit name, facility name and a date label, typed
 * "package_spent".
 */
package app.credits2

import app.purchase2.Purchase2
import app.slots.TypedSlot

class PackageSpentModelView(
    val creditName: String,
    val facilityName: String,
    val dateLabel: String,
    purchase: Purchase2?=null
) : TypedSlot("package_spent") {
    companion object {

    }
}
