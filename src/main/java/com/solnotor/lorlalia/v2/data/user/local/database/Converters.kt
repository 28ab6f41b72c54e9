/*
 * Turns model values into strings and back in from/to pairs: enums are written with toString and
 * read with valueOf, while objects and lists go through a new Gson instance on each call and are
 * read back through a class literal or one of this package's TypeToken subclasses, which keep
 * generic element types. Each to method must accept exactly what its from partner writes, so
 * renaming an enum constant or a model field changes how strings already stored will decode.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import com.google.gson.Gson
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PathPoint
import com.solnotor.lorlalia.sdk.android.training.model.ActivityCategoryTypes
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes
import com.solnotor.lorlalia.sdk.android.training.model.TrackingActivityTypes
import com.solnotor.lorlalia.sdk.android.training.model.HrSamples
import app.measurement.DisplayPhysicalProperty
import app.measurement.GenericPhysicalProperty
import app.model.LeaderboardItem
import no.HeartRateZone
import roomdb.BaseConverters
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity

private class Converters : BaseConverters() {

    /**
     * Null stays null here instead of becoming the JSON text null, unlike the list and object
     * writers below.
     */
    fun fromCommonModel(m: MeasurementValue?): String? {
        return if (m == null) null else Gson().toJson(m)
    }

    fun toCommonModel(s: String?): MeasurementValue? {
        // Blank or null text maps to null without calling Gson; any other text must be JSON that
        // fits MeasurementValue, or Gson throws.
        return if (s.isNullOrBlank()) null else Gson().fromJson(s, MeasurementValue::class.java)
    }

    /**
     * Decoding relies on toString returning the constant name, since toDistanceTypes passes the
     * text to valueOf.
     */
    fun fromDistanceTypes(types: DistanceTypes?) = types?.toString()

    fun toDistanceTypes(s: String?): DistanceTypes? {
        // valueOf throws IllegalArgumentException for any text that is not an exact,
        // case-sensitive constant name, such as one left over from a renamed constant.
        return if (s.isNullOrBlank()) null else DistanceTypes.valueOf(s)
    }

    fun fromTrackingActivityType(types: TrackingActivityTypes?) = types?.toString()

    fun toTrackingActivityType(s: String?): TrackingActivityTypes? {
        return if (s.isNullOrBlank()) null else TrackingActivityTypes.valueOf(s)
    }

    fun fromActivityType(type: Activity.Type?) = type?.toString()

    fun toActivityType(s: String?): Activity.Type? {
        return if (s.isNullOrBlank()) null else Activity.Type.valueOf(s)
    }

    /**
     * There is no null check: Gson writes null as the text null, which toMoModel passes to Gson
     * and gets null back.
     */
    fun fromMoModel(b: GenericPhysicalProperty?) = Gson().toJson(b)

    fun toMoModel(s: String?): GenericPhysicalProperty? {
        return if (s.isNullOrBlank()) null else Gson().fromJson(s, GenericPhysicalProperty::class.java)
    }

    fun fromTrainingModel(b: HrSamples?) = Gson().toJson(b)

    fun toTrainingModel(s: String?): HrSamples? {
        // This skips the blank check; Gson returns null for a null string.
        return Gson().fromJson(s, TrainingModelTypeToken().type)
    }

    fun fromProfileList(list: List<LeaderboardItem>?) = Gson().toJson(list)

    fun toProfileList(s: String?): List<LeaderboardItem>? {
        return Gson().fromJson(s, ProfileListTypeToken().type)
    }

    fun fromCommonModelList(list: List<PathPoint>?) = Gson().toJson(list)

    fun toCommonModelList(s: String?): List<PathPoint>? {
        // The token's Type makes Gson build PathPoint elements; a raw List class would leave each
        // element as a map.
        return Gson().fromJson(s, CommonModelListTypeToken().type)
    }

    fun fromWorkoutList(list: List<HeartRateZone>?) = Gson().toJson(list)

    fun toWorkoutList(s: String?): List<HeartRateZone>? {
        return Gson().fromJson(s, WorkoutListTypeToken().type)
    }

    fun fromNutritionList(list: List<DisplayPhysicalProperty>?) = Gson().toJson(list)

    fun toNutritionList(s: String?): List<DisplayPhysicalProperty>? {
        return Gson().fromJson(s, NutritionListTypeToken().type)
    }

    fun fromObjectList(list: List<Any>?) = Gson().toJson(list)

    fun toObjectList(s: String?): List<Any>? {
        // Elements come back in Gson's default shapes, with numbers as Double and objects as maps,
        // so listOf(1, "a") reads back as [1.0, "a"].
        return Gson().fromJson(s, ObjectListTypeToken().type)
    }

    fun fromActivityCategory(types: ActivityCategoryTypes?) = types?.toString()

    fun toActivityCategory(s: String?): ActivityCategoryTypes? {
        return if (s.isNullOrBlank()) null else ActivityCategoryTypes.valueOf(s)
    }

    /**
     * FacilityType has no toString override, so this writes the constant name, for example
     * PrivateClub, which valueOf reads back.
     */
    fun fromFacilityType(type: FacilityItem.FacilityType?) = type?.toString()

    fun toFacilityType(s: String?): FacilityItem.FacilityType? {
        return if (s.isNullOrBlank()) null else FacilityItem.FacilityType.valueOf(s)
    }

    fun fromMeasurementSystem(types: MeasurementSystemTypes?) = types?.toString()

    fun toMeasurementSystem(s: String?): MeasurementSystemTypes? {
        return if (s.isNullOrBlank()) null else MeasurementSystemTypes.valueOf(s)
    }

    fun fromPrivacy(privacy: UserProfile.Privacy?) = privacy?.toString()

    fun toPrivacy(s: String?): UserProfile.Privacy? {
        return if (s.isNullOrBlank()) null else UserProfile.Privacy.valueOf(s)
    }

    fun fromUserActionType(type: UserActionPlan.UserActionType?) = type?.toString()

    fun toUserActionType(s: String?): UserActionPlan.UserActionType? {
        return if (s.isNullOrBlank()) null else UserActionPlan.UserActionType.valueOf(s)
    }

    fun fromGenderTypes(types: GenderTypes?) = types?.toString()

    fun toGenderTypes(s: String?): GenderTypes? {
        return if (s.isNullOrBlank()) null else GenderTypes.valueOf(s)
    }
}
