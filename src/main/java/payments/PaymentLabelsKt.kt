package payments

import app.purchase2.Purchase2
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethod
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo

/**
 * What a saved payment method is: a bank account (SEPA debit) or a card.
 */
object PermissionInfoUtils {
    fun isBankAccount(details: CustomerPaymentMethod.Details): Boolean =
        details.objectX == "bank_account" || details.objectX == "sepa_debit" || details.bankCode != null || details.bankName != null

    /** The user holds a product whose use can be confirmed (and reverted): the upsell check sheet applies. */
    fun canUpsell(info: PermissionInfo): Boolean = info.requiresAlsalor()
}

/** True when booking takes a unit of a held product, which the user confirms in the check sheet first. */
fun PermissionInfo.requiresAlsalor(): Boolean = canBeReverted == true

/** The payment type to check out with when this saved method is chosen. */
fun CustomerPaymentMethod.Details.toPaymentType(): PaymentType =
    if (PermissionInfoUtils.isBankAccount(this)) PaymentType.BANK_ACCOUNT else PaymentType.CREDIT_CARD

/** The name of the units the purchase counts (e.g. "credits"), or null when it has none. */
fun Purchase2.unitsDescription(): String? = packageRate?.duration?.unitDescription

fun Purchase2.getUnitLabel(): String? = unitsDescription()
