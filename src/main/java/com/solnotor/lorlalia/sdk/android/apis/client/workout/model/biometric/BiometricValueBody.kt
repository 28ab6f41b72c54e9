/*
 * Wraps an optional list of BiometricTypes under the key "biometricTypes", which is null when
 * absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model.biometric

import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BiometricValueBody(

	@Json(name = "biometricTypes")
	var biometricTypes: List<BiometricTypes>? = null
)
