/*
 * Holds the data for a request that creates a payment session: a reference, a token, a return URL,
 * a country code, shopper and merchant identifiers, an amount, a channel that defaults to
 * "Android" and an optional array of blocked payment methods. Equality and hashing are written out
 * by hand so that two requests whose arrays hold the same elements count as equal.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.payment

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePaymentSessionRequest(
    @ScreenName(name = "reference") var reference: String,
    @ScreenName(name = "token") var token: String,
    @ScreenName(name = "channel") var channel: String = "Android",
    @ScreenName(name = "returnUrl") var returnUrl: String,
    @ScreenName(name = "countryCode") var countryCode: String,
    @ScreenName(name = "shopperReference") var shopperReference: String,
    @ScreenName(name = "merchantAccount") var merchantAccount: String,
    @ScreenName(name = "amount") var amount: PaymentDataAmount,
    @ScreenName(name = "blockedPaymentMethods") var blockedPaymentMethods: Array<String>? = null
) {
    // The blocked payment methods array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        // A request always equals itself, and it never equals an object of another type.
        if (this === other) return true
        if (other !is CreatePaymentSessionRequest) return false
        if (reference != other.reference) return false
        if (token != other.token) return false
        if (channel != other.channel) return false
        if (returnUrl != other.returnUrl) return false
        if (countryCode != other.countryCode) return false
        if (shopperReference != other.shopperReference) return false
        if (merchantAccount != other.merchantAccount) return false
        if (amount != other.amount) return false
        // Two null arrays count as equal, and a single null array makes the requests unequal;
        // otherwise elements are compared in order, so ["a","b"] differs from ["b","a"].
        if (blockedPaymentMethods != null) {
            if (other.blockedPaymentMethods == null) return false
            if (!blockedPaymentMethods!!.contentEquals(other.blockedPaymentMethods!!)) return false
        } else if (other.blockedPaymentMethods != null) return false
        return true
    }

    /**
     * Combines the field hashes in declaration order with a multiplier of 31, so requests that
     * equals treats as equal get equal hashes and can serve as set or map keys.
     */
    override fun hashCode(): Int {
        var result = reference.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + returnUrl.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + shopperReference.hashCode()
        result = 31 * result + merchantAccount.hashCode()
        result = 31 * result + amount.hashCode()
        // A null array adds 0 here.
        result = 31 * result + (blockedPaymentMethods?.contentHashCode() ?: 0)
        return result
    }
}
