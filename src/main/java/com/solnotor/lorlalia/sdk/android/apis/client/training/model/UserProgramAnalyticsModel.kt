/*
 * Describes one exercise record as a JSON-mappable object tree: an outer wrapper that holds a
 * required exercise, and an Exercise whose values are all optional. Moshi reads and writes the
 * tree through the two adapter classes matched to these names, outer to inner. The outer adapter
 * hands the exercise object to the Exercise adapter, which handles every nested value.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.training.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * The exercise property is non-null, so JSON that lacks it or holds it as null makes reading fail
 * instead of building a wrapper.
 */
@JsonClass(generateAdapter = true)
class UserProgramAnalyticsModel(
    @ScreenName(name = "exercise")
    val exercise: Exercise
) {
    /**
     * All 21 properties are nullable, so any subset of keys may be missing. Each ScreenName value
     * matches its property name one for one.
     */
    @JsonClass(generateAdapter = true)
    class Exercise(
        @ScreenName(name = "name")
        val name: String?,
        @ScreenName(name = "equipmentCode")
        val equipmentCode: Int?,
        @ScreenName(name = "equipmentName")
        val equipmentName: String?,
        @ScreenName(name = "equipmentPictureUrl")
        val equipmentPictureUrl: String?,
        @ScreenName(name = "targets")
        val targets: List<String>?,
        @ScreenName(name = "position")
        val position: Int?,
        @ScreenName(name = "physicalActivityId")
        val physicalActivityId: String?,
        @ScreenName(name = "canBeDoneOnEquipments")
        val canBeDoneOnEquipments: List<Int>?,
        @ScreenName(name = "physicalActivityType")
        val physicalActivityType: String?,
        @ScreenName(name = "pictureUrl")
        val pictureUrl: String?,
        @ScreenName(name = "tutorialVideoUrl")
        val tutorialVideoUrl: String?,
        @ScreenName(name = "videoUrl")
        val videoUrl: String?,
        @ScreenName(name = "executionStatus")
        val executionStatus: String?,
        @ScreenName(name = "properties")
        val properties: List<PropertyModel>?,
        @ScreenName(name = "steps")
        val steps: List<StepModel>?,
        @ScreenName(name = "move")
        val move: Int?,
        @ScreenName(name = "calories")
        val calories: Int?,
        @ScreenName(name = "doneMove")
        val doneMove: Int?,
        @ScreenName(name = "doneCalories")
        val doneCalories: Int?,
        @ScreenName(name = "extData")
        val extData: ExtData?,
        @ScreenName(name = "analytics")
        val analytics: Analytics?
    ) {
        // ExtData and Analytics declare no properties, so their instances carry no data of their
        // own.
        class ExtData
        class Analytics
    }
}
