package com.solnotor.lorlalia.sdk.android.apis.model.adyen

/**
 * Outcome of a payment request. The constant names are the wire spellings (the same ones
 * VerifyPaymentResponse.AuthResponseType lists), so Moshi maps them by name.
 */
enum class ResultCode {
    Pending,
    Received,
    Authorised,
    Error,
    Refused,
    Cancelled,
    RedirectShopper
}
