/*
 * Converts a possibly null Purchase2 list into PurchaseWithHistory entries, returning an empty
 * list for null input.
 */
package payments

import app.purchase2.Purchase2
import app.purchase2.PurchaseWithHistory

object PurchaseItemListMapper : Function1<List<Purchase2>?, List<PurchaseWithHistory>> {
    override fun invoke(input: List<Purchase2>?): List<PurchaseWithHistory> {
        return  input?.map { mapPurchaseWithHistory(it) } ?: emptyList()
    }
}
