/*
 * Holds a payment method with its icon, label and mutable selection state.
 */
package app.purchase

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethod

data class PaymentMethodItem(
    val icon: Int,
    val label: String,
    var isSelected: Boolean,
    val method: CustomerPaymentMethod
)
