/*
 * Holds one tracked activity as a mutable record: identifiers, counts, timestamps, user texts, a
 * path with its polyline, heart-rate samples and zones, laps and display properties. equals,
 * hashCode and toString are written out over all 32 constructor properties in declaration order,
 * giving value semantics, so two instances holding equal values compare equal and hash alike.
 * Every property except thumbPictureUrl is a var and two are mutable lists, so changing an
 * instance after it is stored as a hash key or set element changes its hash code.
 */
package no

import com.solnotor.lorlalia.sdk.android.common.model.PathPoint
import com.solnotor.lorlalia.sdk.android.training.model.ActivityCategoryTypes
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes
import com.solnotor.lorlalia.sdk.android.training.model.HrSamples
import com.solnotor.lorlalia.sdk.android.training.model.TrackingActivityTypes
import app.measurement.DisplayPhysicalProperty
import java.util.Date

/**
 * Every property comes through the constructor with no defaults, so callers must pass each
 * collection, even when empty.
 */
class TrackingActivity(
    var idCr: String,
    var position: Int?,
    var equipmentName: String?,
    var move: Int?,
    var calories: Int?,
    var performedPhysicalActivityId: String?,
    var isWorkoutResult: Boolean?,
    var lastUpdate: Date?,
    var extData: Map<String, String?>,
    var readOnly: Boolean?,
    var userComment: String?,
    var postMessage: String?,
    var multimediaUrl: String?,
    var physicalProperties: MutableList<DisplayPhysicalProperty>,
    var path: List<PathPoint>,
    var polyLine: String?,
    var hrSamples: HrSamples?,
    var hrZones: MutableList<HeartRateZone>,
    var powerZones: List<Any>,
    var laps: List<Int>,
    var physicalActivityId: String?,
    var trackingActivityType: TrackingActivityTypes?,
    var activityCategory: ActivityCategoryTypes?,
    var distanceType: DistanceTypes?,
    var name: String?,
    var pictureUrl: String?,
    val thumbPictureUrl: String?,
    var performedDate: Date?,
    var duration: Int?,
    var distance: Int?,
    var mwKeyPrecision: Double?,
    var isFromWellnessSystem: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check admits only TrackingActivity instances.
        if (other !is TrackingActivity) return false

        // Properties are compared in declaration order and the first difference returns false; ==
        // on a nullable value treats null as equal only to null.
        if (idCr != other.idCr) return false
        if (position != other.position) return false
        if (equipmentName != other.equipmentName) return false
        if (move != other.move) return false
        if (calories != other.calories) return false
        if (performedPhysicalActivityId != other.performedPhysicalActivityId) return false
        if (isWorkoutResult != other.isWorkoutResult) return false
        // Date equality compares the millisecond instant, so two Date objects for the same moment
        // match.
        if (lastUpdate != other.lastUpdate) return false
        // Map and list properties compare by content, and lists also by element order; powerZones
        // elements rely on their own equals.
        if (extData != other.extData) return false
        if (readOnly != other.readOnly) return false
        if (userComment != other.userComment) return false
        if (postMessage != other.postMessage) return false
        if (multimediaUrl != other.multimediaUrl) return false
        if (physicalProperties != other.physicalProperties) return false
        if (path != other.path) return false
        if (polyLine != other.polyLine) return false
        if (hrSamples != other.hrSamples) return false
        if (hrZones != other.hrZones) return false
        if (powerZones != other.powerZones) return false
        if (laps != other.laps) return false
        if (physicalActivityId != other.physicalActivityId) return false
        if (trackingActivityType != other.trackingActivityType) return false
        if (activityCategory != other.activityCategory) return false
        if (distanceType != other.distanceType) return false
        if (name != other.name) return false
        if (pictureUrl != other.pictureUrl) return false
        if (thumbPictureUrl != other.thumbPictureUrl) return false
        if (performedDate != other.performedDate) return false
        if (duration != other.duration) return false
        if (distance != other.distance) return false
        if (mwKeyPrecision != other.mwKeyPrecision) return false
        if (isFromWellnessSystem != other.isFromWellnessSystem) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold: idCr is non-null and hashed directly, each nullable
        // property adds 0 when null, and Int overflow wraps. With idCr hashing to h, a position of
        // 5 gives 31*h + 5, while a null position gives 31*h.
        var result = idCr.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (equipmentName?.hashCode() ?: 0)
        result = 31 * result + (move?.hashCode() ?: 0)
        result = 31 * result + (calories?.hashCode() ?: 0)
        result = 31 * result + (performedPhysicalActivityId?.hashCode() ?: 0)
        result = 31 * result + (isWorkoutResult?.hashCode() ?: 0)
        result = 31 * result + (lastUpdate?.hashCode() ?: 0)
        // Collections hash by content, matching equals, so altering elements of physicalProperties
        // or hrZones, or reassigning any list, changes the result.
        result = 31 * result + extData.hashCode()
        result = 31 * result + (readOnly?.hashCode() ?: 0)
        result = 31 * result + (userComment?.hashCode() ?: 0)
        result = 31 * result + (postMessage?.hashCode() ?: 0)
        result = 31 * result + (multimediaUrl?.hashCode() ?: 0)
        result = 31 * result + physicalProperties.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (polyLine?.hashCode() ?: 0)
        result = 31 * result + (hrSamples?.hashCode() ?: 0)
        result = 31 * result + hrZones.hashCode()
        result = 31 * result + powerZones.hashCode()
        result = 31 * result + laps.hashCode()
        result = 31 * result + (physicalActivityId?.hashCode() ?: 0)
        result = 31 * result + (trackingActivityType?.hashCode() ?: 0)
        result = 31 * result + (activityCategory?.hashCode() ?: 0)
        result = 31 * result + (distanceType?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (pictureUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbPictureUrl?.hashCode() ?: 0)
        result = 31 * result + (performedDate?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (mwKeyPrecision?.hashCode() ?: 0)
        result = 31 * result + (isFromWellnessSystem?.hashCode() ?: 0)
        return result
    }

    /**
     * Every property is printed in declaration order; null values print as "null" and collections
     * use their own toString, so a long path or sample list yields a long string.
     */
    override fun toString(): String {
        return "TrackingActivity(idCr=" + idCr + ", position=" + position + ", equipmentName=" + equipmentName +
                ", move=" + move + ", calories=" + calories +
                ", performedPhysicalActivityId=" + performedPhysicalActivityId +
                ", isWorkoutResult=" + isWorkoutResult + ", lastUpdate=" + lastUpdate +
                ", extData=" + extData + ", readOnly=" + readOnly + ", userComment=" + userComment +
                ", postMessage=" + postMessage + ", multimediaUrl=" + multimediaUrl +
                ", physicalProperties=" + physicalProperties + ", path=" + path + ", polyLine=" + polyLine +
                ", hrSamples=" + hrSamples + ", hrZones=" + hrZones + ", powerZones=" + powerZones +
                ", laps=" + laps + ", physicalActivityId=" + physicalActivityId +
                ", trackingActivityType=" + trackingActivityType + ", activityCategory=" + activityCategory +
                ", distanceType=" + distanceType + ", name=" + name + ", pictureUrl=" + pictureUrl +
                ", thumbPictureUrl=" + thumbPictureUrl + ", performedDate=" + performedDate +
                ", duration=" + duration + ", distance=" + distance + ", mwKeyPrecision=" + mwKeyPrecision +
                ", isFromWellnessSystem=" + isFromWellnessSystem + ")"
    }
}
