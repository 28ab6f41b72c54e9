/*
 * Holds one biometric measurement from JSON, with every property nullable, mutable and defaulting
 * to null, so any subset of keys decodes.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model.biometric

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BiometricResponse(

	@Json(name = "createdOn")
	var createdOn: String? = null,

	@Json(name = "userMeasurementId")
	var userMeasurementId: String? = null,

	@Json(name = "biometricDescriptorId")
	var biometricDescriptorId: String? = null,

	@Json(name = "value")
	var value: String? = null,

	@Json(name = "isDefaultValue")
	var isDefaultValue: Boolean? = null
)
