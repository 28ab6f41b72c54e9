/*
 * Pricing record for a package: billing period unit and value, currency, a Duration, inclusive
 * tax, name, tax and total. Every field is nullable, and all except duration are strings.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackageRate(
    @ScreenName(name = "billingPeriodUnit") var billingPeriodUnit: String?,
    @ScreenName(name = "billingPeriodValue") var billingPeriodValue: String?,
    @ScreenName(name = "currency") var currency: String?,
    @ScreenName(name = "duration") var duration: Duration?,
    @ScreenName(name = "inclusiveTax") var inclusiveTax: String?,
    @ScreenName(name = "name") var name: String?,
    @ScreenName(name = "tax") var tax: String?,
    @ScreenName(name = "total") var total: String?
)
