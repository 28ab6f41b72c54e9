/*
 * Holds a user's profile fields and optional UserClaims for JSON exchange. Every property is
 * nullable and defaults to null, so any subset of keys may be missing. The JsonClass annotation
 * makes Moshi use UserInfoJsonAdapter, and each Json name equals its property name.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
  @Json(name = "firstName")
  val firstName: String? = null,
  @Json(name = "lastName")
  val lastName: String? = null,
  @Json(name = "email")
  val email: String? = null,
  @Json(name = "countryId")
  val countryId: Int? = null,
  @Json(name = "gender")
  val gender: String? = null,
  @Json(name = "weight")
  val weight: Double? = null,
  @Json(name = "promoCode")
  val promoCode: String? = null,
  @Json(name = "phoneNumber")
  val phoneNumber: String? = null,
  @Json(name = "clubExternalId")
  val clubExternalId: String? = null,
  @Json(name = "userId")
  val userId: String? = null,
  @Json(name = "dateOfBirth")
  val dateOfBirth: Int? = null,
  @Json(name = "languageId")
  val languageId: String? = null,
  @Json(name = "claims")
  val claims: UserClaims? = null
)
