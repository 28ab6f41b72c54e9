/*
 * Pairs a purchase with its history entries, and the list can be reassigned later.
 */
package app.purchase2

data class PurchaseWithHistory(
    val id: String,
    val isPackage: Boolean?,
    val purchase: Purchase2?,
    var historyItemList: List<PurchaseHistoryItem2>?
)
