/*
 * Data class of fifteen nullable, mutable fields (four Strings, six Ints and five Booleans),
 * marked for Moshi adapter generation and converted by DurationJsonAdapter.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * No field has a default, so every constructor call must pass all fifteen, even if as null; the
 * adapter passes each one by name.
 */
@JsonClass(generateAdapter = true)
data class Duration(
    @ScreenName(name = "activatesOnFirstUsesPeriod") var activatesOnFirstUsesPeriod: String?,
    @ScreenName(name = "activatesOnFirstUsesValue") var activatesOnFirstUsesValue: Int?,
    @ScreenName(name = "durationFromPurchaseUnit") var durationFromPurchaseUnit: String?,
    @ScreenName(name = "durationFromPurchaseValue") var durationFromPurchaseValue: Int?,
    @ScreenName(name = "durationPeriodUnit") var durationPeriodUnit: String?,
    @ScreenName(name = "durationValue") var durationValue: Int?,
    @ScreenName(name = "hasActivatesOnFirstUses") var hasActivatesOnFirstUses: Boolean?,
    @ScreenName(name = "hasMaxNumberOfUsesPerDay") var hasMaxNumberOfUsesPerDay: Boolean?,
    @ScreenName(name = "hasMaxNumberOfUsesPerWeek") var hasMaxNumberOfUsesPerWeek: Boolean?,
    @ScreenName(name = "limitedUnits") var limitedUnits: Boolean?,
    @ScreenName(name = "maxNumberOfUsesPerDay") var maxNumberOfUsesPerDay: Int?,
    @ScreenName(name = "maxNumberOfUsesPerWeek") var maxNumberOfUsesPerWeek: Int?,
    @ScreenName(name = "renewsUntilCancelled") var renewsUntilCancelled: Boolean?,
    @ScreenName(name = "unitDescription") var unitDescription: String?,
    @ScreenName(name = "unitsAmount") var unitsAmount: Int?
)
