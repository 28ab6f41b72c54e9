package com.solnotor.lorlalia.sdk.android.apis.client.workout.model.biometric

import com.squareup.moshi.JsonClass
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes as BiometricType
import com.squareup.moshi.Json as a_2

/**
 * The property defaults to null when absent from JSON.
 */
@JsonClass(generateAdapter = true)
data class BiometricValueBody(

	@a_2(name = "biometricTypes")
	var biometricTypes: List<BiometricType>? = null
)
