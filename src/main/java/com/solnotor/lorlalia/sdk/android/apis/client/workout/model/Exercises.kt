/*
 * Models one exercise entry as an immutable value that Moshi turns into and out of JSON. Every
 * property is nullable and defaults to null, so an instance can be built from any subset of
 * fields.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi generates a dedicated adapter for this class. When a JSON key is absent, the adapter keeps
 * the constructor default of null, so callers must null-check every field, including the lists and
 * the map. Moshi has no built-in adapter for java.util.Date, so the Moshi instance reading doneOn
 * needs one registered. The same Moshi instance must also be able to convert Step, BodyParts,
 * Constraints, Properties and Muscles. As a data class, its equals, hashCode and copy cover every
 * constructor property.
 */
@JsonClass(generateAdapter = true)
data class Exercises(
    @ScreenName(name="calories") val calories: Int? = null,
    @ScreenName(name="videoUrl") val videoUrl: String? = null,
    @ScreenName(name="doneCalories") val doneCalories: Int? = null,
    @ScreenName(name="pictureUrl") val pictureUrl: String? = null,
    @ScreenName(name="equipmentName") val equipmentName: String? = null,
    @ScreenName(name="equipmentConnectedDevice") val equipmentConnectedDevice: String? = null,
    @ScreenName(name="tutorialVideoUrl") val tutorialVideoUrl: String? = null,
    @ScreenName(name="equipmentFamily") val equipmentFamily: String? = null,
    @ScreenName(name="doneOn") val doneOn: Date? = null,
    @ScreenName(name="steps") val steps: List<Step>? = null,
    @ScreenName(name="target") val target: String? = null,
    @ScreenName(name="equipmentCode") val equipmentCode: Int? = null,
    @ScreenName(name="executionStatus") val executionStatus: String? = null,
    @ScreenName(name="physicalActivityId") val physicalActivityId: String? = null,
    @ScreenName(name="duration") val duration: Int? = null,
    @ScreenName(name="physicalActivityType") val physicalActivityType: String? = null,
    @ScreenName(name="bodyParts") val bodyParts: List<BodyParts>? = null,
    @ScreenName(name="canBeDoneOnEquipments") val canBeDoneOnEquipments: List<Int>? = null,
    @ScreenName(name="position") val position: Int? = null,
    @ScreenName(name="name") val name: String? = null,
    @ScreenName(name="hasBeenAdded") val isCalculated: Boolean? = null,
    @ScreenName(name="constraints") val constraints: List<Constraints>? = null,
    @ScreenName(name="doneMove") val doneMove: Int? = null,
    @ScreenName(name="properties") val properties: List<Properties>? = null,
    @ScreenName(name="executionProperties") val executionProperties: List<String>? = null,
    @ScreenName(name="changeSide") val changeSide: Boolean? = null,
    @ScreenName(name="extData") val extData: Map<String, String>? = null,
    @ScreenName(name="qrCodeEnabledOnTraining") val qrCodeEnabledOnTraining: Boolean? = null,
    @ScreenName(name="equipmentPictureUrl") val equipmentPictureUrl: String? = null,
    @ScreenName(name="move") val move: Int? = null,
    @ScreenName(name="targets") val targets: List<String>? = null,
    @ScreenName(name="idCr") val idCr: Int? = null,
    @ScreenName(name="muscles") val muscles: List<Muscles>? = null
)
