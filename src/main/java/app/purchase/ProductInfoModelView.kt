/*
 * Groups a product with its permission and payment method lists.
 */
package app.purchase

import app.purchase2.Product2

data class ProductInfoModelView(
    val product: Product2,
    val permissionList: List<PermissionInfoModelView>,
    val paymentMethodList: List<PaymentMethodItem>
)
