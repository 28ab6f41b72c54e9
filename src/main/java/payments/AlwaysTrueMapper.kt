/*
 * Maps any PurchaseWithHistory to true without inspecting it.
 */
package payments

import app.purchase2.PurchaseWithHistory

object AlwaysTrueMapper : Function1<PurchaseWithHistory, Boolean> {
    override fun invoke(input: PurchaseWithHistory): Boolean {
        return true
    }
}
