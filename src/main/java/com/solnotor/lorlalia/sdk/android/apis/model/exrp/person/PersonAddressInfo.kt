/*
 * Holds a person's postal address as four optional strings: street line, zip name, zip code and
 * country, each defaulting to null.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonAddressInfo(
    @ScreenName(name = "address1")
    val address1: String? = null,
    @ScreenName(name = "zipName")
    val zipName: String? = null,
    @ScreenName(name = "zip")
    val zip: String? = null,
    @ScreenName(name = "country")
    val country: String? = null
)
