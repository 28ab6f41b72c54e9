package com.solnotor.lorlalia.sdk.android.apis.client.workout.model.biometric

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as a_2

/**
 * Each property defaults to null, so a missing field and an explicit JSON null give the same
 * value.
 */
@JsonClass(generateAdapter = true)
data class BiometricResponse(

	@a_2(name = "createdOn")
	var createdOn: String? = null,

	@a_2(name = "userMeasurementId")
	var userMeasurementId: String? = null,

	@a_2(name = "biometricDescriptorId")
	var biometricDescriptorId: String? = null,

	@a_2(name = "value")
	var value: String? = null,

	@a_2(name = "isDefaultValue")
	var isDefaultValue: Boolean? = null
)
