/*
 * Converts a single Purchase2 into PurchaseWithHistory; the input must not be null, since !!
 * throws.
 */
package payments

import app.purchase2.Purchase2
import app.purchase2.PurchaseWithHistory

object PurchaseItemMapper : Function1<Purchase2?, PurchaseWithHistory> {
    override fun invoke(input: Purchase2?): PurchaseWithHistory {
        return mapPurchaseWithHistory(input!!)
    }
}
