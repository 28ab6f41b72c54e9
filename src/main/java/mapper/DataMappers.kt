package mapper

import android.content.Context
import androidx.core.content.ContextCompat
import app.convert.AppUtils
import app.convert.SdkModelMapper
import app.measurement.DisplayPhysicalProperty
import app.model.BiometricMeasure
import app.model.Language
import app.model.UserCoach
import app.model.UserCounter
import app.model.UserFacilityActions
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricMeasurement
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUserActions
import com.solnotor.lorlalia.sdk.android.core.model.ProfileDetails
import com.solnotor.lorlalia.sdk.android.core.model.SocialProfiles
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStats
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItem
import com.solnotor.lorlalia.sdk.android.training.model.PerformedActivity
import com.solnotor.lorlalia.sdk.android.training.model.UserAction
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import no.HeartRateZone
import no.TrackingActivity
import java.util.Calendar
import java.util.Date
import com.solnotor.lorlalia.sdk.android.core.model.Language as LanguageEntry
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone as HeartRateZoneEntry

/**
 * Turns the server models the user services answer with into the rows UserStorage keeps (written
 * from UserRepository2, CoachSync and FacilityJoinedFetcher). Rows that expire carry the time they
 * were mapped as their last update, so their expiry checks count from the fetch.
 */
object DataMappers {

    /** The tracking activity of a calendar event, kept under the event's id (idCr). */
    fun toActivityDetail(item: PerformedActivity, calendarEventId: String): TrackingActivity =
        TrackingActivity(
            idCr = calendarEventId,
            position = item.position,
            equipmentName = item.equipmentName,
            move = item.move,
            calories = item.calories,
            performedPhysicalActivityId = item.performedPhysicalActivityId,
            isWorkoutResult = item.workoutResult,
            lastUpdate = item.lastUpdateOn ?: Date(),
            extData = item.extData ?: emptyMap(),
            readOnly = item.readOnly,
            userComment = item.userComment,
            postMessage = item.postMessage,
            multimediaUrl = item.multimediaUrl,
            physicalProperties = item.displayPerformedActivityData?.data?.map { toMeasurement(it) }?.toMutableList()
                ?: ArrayList(),
            path = item.path ?: emptyList(),
            polyLine = item.polyline,
            hrSamples = item.hrSamples,
            hrZones = item.hrZones?.let { toZones(it, item.performedPhysicalActivityId ?: calendarEventId) }
                ?: ArrayList(),
            powerZones = item.powerZones ?: emptyList(),
            laps = item.laps ?: emptyList(),
            physicalActivityId = item.physicalActivityId,
            trackingActivityType = item.trackingActivityType,
            activityCategory = item.activityCategory,
            distanceType = item.distanceType,
            name = item.name,
            pictureUrl = item.pictureUrl,
            thumbPictureUrl = item.thumbPictureUrl,
            performedDate = item.performedDate,
            duration = item.duration,
            distance = item.distance,
            mwKeyPrecision = item.keyPrecision,
            isFromWellnessSystem = item.fromWellnessSystem
        )

    /** The user's counters: the same conversion the user sync uses. */
    fun toActivityTotals(item: ActivityStats): UserCounter = SdkModelMapper.toUserCounter(item)

    /**
     * The local profile of the server profile and the user's profile settings (the keys
     * UserService.updateUserProfile writes back). The profile is marked updated now.
     */
    fun toUserProfile(details: ProfileDetails, social: SocialProfiles): UserProfile {
        val data = social.profile ?: emptyMap<String, String>()
        return UserProfile().apply {
            id = details.userId ?: ""
            firstName = details.firstName ?: ""
            lastName = details.lastName ?: ""
            nickName = details.nickName ?: ""
            email = details.profileEmail ?: ""
            birthDate = details.birthDate
            country = details.isoCountryCode ?: ""
            timeZoneId = details.timeZoneId
            details.gender?.let { gender = it }
            details.measurementSystem?.let { measurementSystem = it }
            weight = details.weight?.let {
                MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.UserWeight).setValue(it)
                    .setUnitOfMeasure(MeasurementUnitTypes.Kg)
            }
            height = details.height?.let {
                MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.Height).setValue(it)
                    .setUnitOfMeasure(MeasurementUnitTypes.Cm)
            }
            pictureUrl = details.pictureUrl ?: ""
            age = details.age ?: 0
            createdOn = details.createdOn
            phoneNumber = details.phoneNumber ?: ""
            languageId = details.languageId ?: 0
            city = details.city ?: ""
            setMarketingActivities(data["mwc_marketing_activities"]?.toBoolean() ?: false)
            setSHealth(data["mwc_shealth"]?.toBoolean() ?: false)
            setGoogleFit(data["mwc_googlefit"]?.toBoolean() ?: false)
            color = data["mwc_user_color"] ?: ""
            btleAdvertiseId = data["mwc_bthrband"] ?: ""
            nfcAdvertiseId = data["mwc_bthrband_name"] ?: ""
            headphonesLastConnectedMAC = data["mwc_headphones"] ?: ""
            headphonesLastConnectedName = data["mwc_headphones_name"] ?: ""
            setPushNotificationCoaches(data["mwc_pushnotification_coaches"]?.toBoolean() ?: false)
            zwfConnected = data["zwf_connected"]?.toBoolean()
            privacy = UserProfile.Privacy.values().firstOrNull { it.value == data["mwc_privacy_visibility"] }
                ?: UserProfile.Privacy.PRIVATE
            lastUpdate = Date()
        }
    }

    /** The actions the user has in a facility. */
    fun toTagGroup(item: FacilityUserActions): UserFacilityActions =
        UserFacilityActions(item.facilityId ?: "", item.facilitiesUserActions ?: emptyList())

    /**
     * One action of the user's plan on [date]: the day of the plan that falls on [date] gives
     * whether it is still to do and how often it was done. The local id joins the server id and
     * the day, so each day keeps its own row.
     */
    fun toUserActionPlan(item: UserAction, date: Date): UserActionPlan {
        val day = item.days?.firstOrNull { it.date != null && sameDay(it.date, date) }
        return UserActionPlan(
            id = "${item.id}_${dayKey(date)}",
            serverId = item.id ?: "",
            type = UserActionPlan.UserActionType.values().firstOrNull { it.name == item.actionType?.toString() }
                ?: UserActionPlan.UserActionType.UNDEFINED,
            name = item.actionName ?: "",
            notes = item.actionNotes ?: "",
            date = date,
            hasToDo = day?.userHasToDoActions ?: true,
            timesDone = day?.timesDone ?: 0,
            lastUpdate = Date()
        )
    }

    /** The logbook entries as the user's activities. */
    fun toActivities(items: List<LogbookItem>): List<Activity> = items.map {
        Activity(
            id = it.id ?: "",
            idCr = it.idCr,
            position = it.position,
            partitionDate = it.partitionDate ?: 0,
            performedOn = it.performedOn ?: Date(),
            type = Activity.Type.values().firstOrNull { type -> type.name == it.itemType?.toString() }
                ?: Activity.Type.Undefined,
            name = it.name ?: "",
            description = it.description ?: "",
            pictureUrl = it.pictureUrl ?: "",
            squaredPictureUrl = it.squaredPictureUrl ?: "",
            stripedPictureUrl = it.stripedPictureUrl ?: "",
            physicalProperty = it.properties?.map { property -> toMeasurement(property) } ?: emptyList(),
            analyticsId = it.analyticsId ?: ""
        )
    }

    /** A language the app can be shown in. */
    fun toLookupItem(item: LanguageEntry): Language = Language(
        item.id ?: 0,
        item.name ?: "",
        item.nativeName ?: "",
        item.twoLetterIsoLanguageName ?: "",
        item.defaultCulture ?: "",
        item.localizedContentColumnName ?: ""
    )

    /** The time zone table keeps the server's time zone records as they come. */
    fun toTimeZone(item: TimeZoneInfo): TimeZoneInfo = item

    /** A biometric measurement; marked updated now. */
    fun toBiometricRecord(item: BiometricMeasurement): BiometricMeasure = BiometricMeasure(
        userMeasurementId = item.userMeasurementId ?: "",
        measureDescriptorId = item.measureDescriptorId ?: "",
        measuredOn = item.measuredOn ?: Date(),
        storedValue = item.storedValue ?: 0.0,
        value = item.value ?: 0.0,
        displayValue = item.displayValue ?: "",
        unitOfMeasure = item.unitOfMeasure ?: "",
        biometricDescriptorId = item.biometricDescriptorId ?: "",
        name = item.name ?: "",
        type = item.type?.toString() ?: "",
        category = item.category?.toString() ?: "",
        subCategory = item.subCategory?.toString() ?: "",
        calculated = item.calculated ?: false,
        lastUpdate = Date()
    )

    /** A measured property as it is shown. */
    fun toMeasurement(item: PhysicalPropertyBuilder): DisplayPhysicalProperty = DisplayPhysicalProperty(
        name = item.name ?: "",
        value = item.value ?: 0.0,
        physicalProperty = item.physicalProperty?.toString() ?: "",
        displayName = item.displayName ?: "",
        displayValue = item.displayValue ?: 0.0,
        unitOfMeasure = item.unitOfMeasure?.toString() ?: "",
        unitOfMeasureShortString = item.unitOfMeasureShortString ?: ""
    )

    /**
     * The heart-rate zones of the outdoor activity [activityId]; null when it has none, so nothing
     * is stored. A zone without its own colour takes the app's band colour for its position (the
     * colours HeartRateZones.createBands gives the five bands).
     */
    fun toHeartRateSamples(zones: List<HeartRateZoneEntry>, activityId: String, context: Context): List<HeartRateZone>? {
        if (zones.isEmpty()) return null
        val bandColors = listOf(R.color.hr_band_blue, R.color.hr_band_green, R.color.hr_band_yellow,
            R.color.hr_band_orange, R.color.hr_band_red)
        return toZones(zones, activityId).onEachIndexed { index, zone ->
            if (zone.color.isEmpty() && index < bandColors.size) {
                zone.color = AppUtils.toHexColor(ContextCompat.getColor(context, bandColors[index]))
            }
        }
    }

    private fun toZones(zones: List<HeartRateZoneEntry>, activityId: String): MutableList<HeartRateZone> =
        zones.mapIndexedTo(ArrayList()) { index, zone ->
            HeartRateZone(
                id = "${activityId}_$index",
                activityId = activityId,
                secondsInZone = zone.secondsInZone ?: 0.0,
                name = zone.name ?: "",
                color = zone.color ?: "",
                upperBound = zone.upperBound ?: 0.0,
                lowerBound = zone.lowerBound ?: 0.0
            )
        }

    /**
     * A facility of the user's chain; null for a facility without an id. It stays fresh for an
     * hour (FacilityItem.isExpired). FacilityItem keeps the facility's fields in the slots that
     * calendar.mapping.toFacility2 reads them back from (the name in website, the address in
     * currency, the chain id in ownerName, ...), as the club rows and the chain filter read them.
     */
    fun toFacilityItem(item: Facility3): FacilityItem? {
        val id = item.id ?: return null
        return FacilityItem().apply {
            setFacilityId(id)
            setWebsite(item.name ?: "")
            setPhone(item.url ?: "")
            setOwnerName(item.chainFacilityId ?: "")
            setTimezone(item.chainName ?: "")
            setAddress(item.address ?: "")
            setCurrency(item.address ?: "")
            setStreet(item.city ?: "")
            setName(item.zipCode ?: "")
            setCity(item.stateProvince ?: "")
            setPostalCode(item.website ?: "")
            setCountry(item.email ?: "")
            setRegion(item.phoneNumber ?: "")
            setDescription(item.logoUrl ?: "")
            setOpenToday(item.hasSelf ?: false)
            setVerified(item.hasTrainingWizard ?: false)
            setHasTrainers(item.hasAspirationModule ?: false)
            setHasPool(item.hasChallenges ?: false)
            setHasSauna(item.hasCommunicator ?: false)
            setHasCafe(item.hasPrescribe ?: false)
            setPremium(item.hasCoach ?: false)
            setFacilityType(FacilityItem.FacilityType.values().firstOrNull { it.name == item.facilityType?.toString() }
                ?: FacilityItem.FacilityType.PrivateClub)
            setActive(item.chain ?: false)
            setExpirationDate(Date())
        }
    }

    /** A coach (staff member) of the user's facility; marked updated now. */
    fun toUserAccount(item: StaffMember): UserCoach = UserCoach().apply {
        staffId = item.staffId ?: ""
        facilityId = item.facilityId ?: ""
        userId = item.userId ?: ""
        firstName = item.firstName ?: ""
        lastName = item.lastName ?: ""
        email = item.email ?: ""
        pictureUrl = item.pictureUrl ?: ""
        thumbPictureUrl = item.thumbPictureUrl ?: ""
        displayFullName = item.displayFullName ?: ""
        lastUpdate = Date()
    }

    private fun sameDay(a: Date, b: Date) = dayKey(a) == dayKey(b)

    private fun dayKey(date: Date): Int = Calendar.getInstance().run {
        time = date
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }
}

fun List<LogbookItem>.toActivities(): List<Activity> = DataMappers.toActivities(this)

fun Facility3.toFacilityItem(): FacilityItem? = DataMappers.toFacilityItem(this)

fun FacilityUserActions.toTagGroup(): UserFacilityActions = DataMappers.toTagGroup(this)

fun StaffMember.toUserAccount(): UserCoach = DataMappers.toUserAccount(this)

fun UserAction.toUserActionPlan(date: Date): UserActionPlan = DataMappers.toUserActionPlan(this, date)
