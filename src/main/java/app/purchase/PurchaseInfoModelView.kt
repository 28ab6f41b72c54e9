/*
 * Groups a purchase and its history with its permission list.
 */
package app.purchase

import app.purchase2.PurchaseWithHistory

data class PurchaseInfoModelView(
    val purchaseWithHistory: PurchaseWithHistory,
    val permissionInfoModelViewList: List<PermissionInfoModelView>
)
