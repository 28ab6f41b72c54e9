/*
 * Declares the Moshi-serialisable model of a payment result: a required result code, plus an
 * optional reference, extra card data, a follow-up action and payment data, with the action
 * nesting its own data object. Each class is marked for Moshi code generation, and the adapters
 * below read and write the key names given in the annotations.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.adyen

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakePaymentResult(
    @ScreenName(name = "resultCode") val resultCode: ResultCode,
    @ScreenName(name = "pspReference") val pspReference: String?,
    @ScreenName(name = "additionalData") val additionalData: AdditionalData?,
    @ScreenName(name = "action") val action: Action?,
    @ScreenName(name = "paymentData") val paymentData: String?
) {

    /**
     * Apart from cardPaymentMethod, every field is non-nullable, so building this object needs all
     * of those values; recurringReferenceId is annotated with the dotted key
     * "recurring.recurringDetailReference".
     */
    @JsonClass(generateAdapter = true)
    data class AdditionalData(
        @ScreenName(name = "cardBin") val cardBin: String,
        @ScreenName(name = "cardHolderName") val cardHolderName: String,
        @ScreenName(name = "cardSummary") val cardSummary: String,
        @ScreenName(name = "cardPaymentMethod") val cardPaymentMethod: String?,
        @ScreenName(name = "expiryDate") val expiryDate: String,
        @ScreenName(name = "recurring.recurringDetailReference") val recurringReferenceId: String
    )

    /**
     * Both fields are non-nullable, and its adapter rejects JSON where either is missing or null.
     */
    @JsonClass(generateAdapter = true)
    data class Action(
        @ScreenName(name = "type") val type: String,
        @ScreenName(name = "paymentData") val paymentData: Data
    ) {

        /**
         * All four fields are nullable, so any subset may be absent.
         */
        @JsonClass(generateAdapter = true)
        data class Data(
            @ScreenName(name = "method") val method: String?,
            @ScreenName(name = "url") val url: String?,
            @ScreenName(name = "token") val token: String?,
            @ScreenName(name = "qrCodeData") val qrCodeData: String?
        )

    }

}
