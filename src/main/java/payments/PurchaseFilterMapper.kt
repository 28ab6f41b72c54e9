/*
 * Keeps only purchases whose isPackage equals the given flag, then converts each to
 * PurchaseWithHistory.
 */
package payments

import app.purchase2.Purchase2
import app.purchase2.PurchaseWithHistory

class PurchaseFilterMapper(private val isPackage: Boolean?) : Function1<List<Purchase2>?, List<PurchaseWithHistory>> {
    override fun invoke(input: List<Purchase2>?): List<PurchaseWithHistory> {
        // A null isPackage skips filtering and a null input yields an empty list; with true,
        // purchases whose isPackage is false or null are dropped.
        return (isPackage?.let { bool -> input?.filter { purchase2 -> purchase2.isPackage == bool } } ?: input)?.map { mapPurchaseWithHistory(
            it
        ) } ?: listOf()
    }
}
