/*
 * Describes one facility as a mutable data holder whose seventeen properties all have defaults, so
 * an instance can be built empty or from a partial JSON object and filled in later.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.core.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use FacilityJsonAdapter, and a property missing from the JSON
 * keeps the default given here: null for strings, 0 for distanceInKm and the coordinates, false
 * for both flags.
 */
@JsonClass(generateAdapter = true)
data class Facility(
    @ScreenName(name = "id")
    var id: String? = null,
    @ScreenName(name = "chainId")
    var chainId: String? = null,
    @ScreenName(name = "facilityType")
    var facilityType: String? = null,
    @ScreenName(name = "name")
    var name: String? = null,
    @ScreenName(name = "distanceInKm")
    var distanceInKm: Int = 0,
    @ScreenName(name = "email")
    var email: String? = null,
    @ScreenName(name = "iso2CountryName")
    var iso2CountryName: String? = null,
    @ScreenName(name = "latitude")
    var latitude: Double = 0.0,
    @ScreenName(name = "longitude")
    var longitude: Double = 0.0,
    @ScreenName(name = "website")
    var website: String? = null,
    @ScreenName(name = "city")
    var city: String? = null,
    @ScreenName(name = "address")
    var address: String? = null,
    @ScreenName(name = "zipCode")
    var zipCode: String? = null,
    @ScreenName(name = "isDemo")
    var isDemo: Boolean = false,
    @ScreenName(name = "logo")
    var logo: String? = null,
    @ScreenName(name = "stateProvince")
    var stateProvince: String? = null,
    @ScreenName(name = "doNotJoinUsers")
    var doNotJoinUsers: Boolean = false
)
