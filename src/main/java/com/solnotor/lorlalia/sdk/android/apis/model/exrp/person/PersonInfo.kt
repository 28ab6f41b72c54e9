/*
 * Holds a person's profile fields, read from JSON keys of the same names through a generated Moshi
 * adapter. All thirteen properties are nullable and default to null, so a missing key and an
 * explicit null give the same result. The male and birthday values stay strings, while the three
 * email and offer flags are nullable Booleans.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonInfo(
        @Json(name = "firstName")
        val firstName: String? = null,
        @Json(name = "lastName")
        val lastName: String? = null,
        @Json(name = "male")
        val male: String? = null,
        @Json(name = "birthday")
        val birthday: String? = null,
        @Json(name = "email")
        val email: String? = null,
        @Json(name = "allowEmail")
        val allowEmail: Boolean? = null,
        @Json(name = "wishToReceiveThirdPartyOffers")
        val wishToReceiveThirdPartyOffers: Boolean? = null,
        @Json(name = "wishToReceiveEmailNewsLetters")
        val wishToReceiveEmailNewsLetters: Boolean? = null,
        @Json(name = "centerId")
        val centerId: String? = null,
        @Json(name = "personType")
        val personType: PersonTypes? = null,
        @Json(name = "address")
        val address: PersonAddressInfo? = null,
        @Json(name = "status")
        val status: String? = null,
        @Json(name = "personId")
        val personId: PersonId? = null
)
