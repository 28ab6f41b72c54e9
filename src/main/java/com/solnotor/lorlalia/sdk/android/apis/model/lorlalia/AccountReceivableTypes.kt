package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

/**
 * Kinds of account receivable transaction; the constant name is the JSON value.
 */
enum class AccountReceivableTypes {
    CASH
}
