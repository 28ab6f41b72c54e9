/*
 * Holds one title text, tagged prod_title for TypedSlot.
 */
package app.product.items

import app.slots.TypedSlot

data class ProductTitleItemModelView(
    val title: String,
) : TypedSlot("prod_title")
