/*
 * Display data for one available credit, including used and total step counts and its Purchase2.
 */
package app.credits2

import app.purchase2.Purchase2

data class CreditAvailableItemModelView(
    val facilityName: String,
    val title: String,
    val validityLabel: String,
    val usedStepCount: Int,
    val totalStepCount: Int,
    val purchase: Purchase2
)
