/*
 * Holds the fields of a product credit row, tagged prod_credit for TypedSlot.
 */
package app.product.items

import app.purchase2.Product2
import app.slots.TypedSlot

data class ProductCreditItemModelView(
    val title: String,
    val totCreditLabel: String?,
    val imageUrl: String?,
    val priceLabel: String,
    val product: Product2
) : TypedSlot("prod_credit")
