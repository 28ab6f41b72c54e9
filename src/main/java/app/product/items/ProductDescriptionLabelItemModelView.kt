/*
 * Holds one description text, tagged prod_description for TypedSlot.
 */
package app.product.items

import app.slots.TypedSlot

data class ProductDescriptionLabelItemModelView(
    val description: String
) : TypedSlot("prod_description")
