package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

/**
 * How a checkout is paid; value is the method name the pay service's cart rules and checkout use.
 */
enum class PaymentType(val value: String) {
    CREDIT_CARD("card"),
    BANK_ACCOUNT("sepa_debit"),
    IDEAL("ideal"),
    BANCONTACT("bancontact")
}
