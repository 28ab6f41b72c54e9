/*
 * Holds ten optional string settings that the adapter maps to upper-case JSON keys; each one
 * defaults to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so an object missing any of the keys still deserializes, with that
 * property left null.
 */
@JsonClass(generateAdapter = true)
data class ConfigurationResult(
    @ScreenName(name = "ADYEN_PUBLIC_KEY")
    val adyenPublicKey: String? = null,
    @ScreenName(name = "NEXI_ALIAS")
    val nexiAlias: String? = null,
    @ScreenName(name = "NEXI_GROUP")
    val nexiGroup: String? = null,
    @ScreenName(name = "NEXI_SECRET_KEY")
    val nexiSecretKey: String? = null,
    @ScreenName(name = "NEXI_RECURRENCE_ALIAS")
    val nexiRecurrenceAlias: String? = null,
    @ScreenName(name = "NEXI_RECURRENCE_GROUP")
    val nexiRecurrenceGroup: String? = null,
    @ScreenName(name = "NEXI_RECURRENCE_SECRET_KEY")
    val nexiRecurrenceSecretKey: String? = null,
    @ScreenName(name = "CLIPCARD_GROUP_KEY")
    val clipcardGroupKey: String? = null,
    @ScreenName(name = "OUTDOOR_SINGLE_CLASS_GROUP")
    val outdoorSingleClassGroup: String? = null,
    @ScreenName(name = "OUTDOOR_DAILY_ACCESS_GROUP")
    val outdoorDailyAccessGroup: String? = null
)
