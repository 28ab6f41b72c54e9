/*
 * Holds the fields of a subscription product row, tagged prod_subscription; isOptVisible defaults
 * to false.
 */
package app.product.items

import app.purchase2.Product2
import app.slots.TypedSlot

data class ProductSubscriptionItemModelView(
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val priceLabel: String,
    val recurringLabel: String?,
    val isOptVisible: Boolean = false,
    val product: Product2
) : TypedSlot("prod_subscription")
