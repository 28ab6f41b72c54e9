/*
 * Turns SDK facility, user, activity and calendar-event objects into the app's own models through
 * extension functions. Each converter builds a fresh target and copies fields across. Most
 * converters swap missing values for empty strings, zero, false or an enum default. The list
 * converters hand each element to the matching single-item converter, and the member converter
 * calls the user converter for its nested profile. Several converters also stamp a time read from
 * the device clock during mapping, so mapping the same input twice gives differing results.
 */
package app.mapper

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile2
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity2
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser
import app.facility2.FacilityStaff
import app.facility2.FeaturedClass
import app.facility2.Wod
import java.util.ArrayList
import java.util.Calendar

/**
 * Copies fields one to one with no null defaults except for facility type; any other null in the
 * source is handed to the target's property or setter as it is.
 */
fun Facility2.toFacilityModel(): Facility3 {
    val model = Facility3()
    model.id = facilityId
    model.iso2CountryName = countryName
    model.url = url
    model.name = facilityName
    model.companyName = companyName
    model.address = address
    model.setBillingCompanyFacilityId(billingCompanyFacilityId)
    model.chainFacilityId = chainFacilityId
    model.city = city
    model.zipCode = zipCode
    model.stateProvince = stateProvince
    model.website = website
    model.email = email
    model.languageId = languageId
    model.phoneNumber = phoneNumber
    model.chainName = chainName
    model.chain = isChain
    model.setUsingSalesForce(isUsingSalesForce)
    model.setUsingBaan(isUsingBaan)
    model.setDirectors(directors)
    model.setLastUpdateDate(lastUpdateDate)
    model.setCustomerLogicalId(customerLogicalId)
    model.setEndUserSsoConnectorClass(endUserSsoConnectorClass)
    model.virtualFacility = virtual
    model.setHasWellnessSystem(hasWellnessSystem)
    model.setMyTrainer(isMyTrainer)
    model.setSfdcAccountId(salesforceAccountId)
    model.logoUrl = logoUrl
    model.hasSelf = hasSelf
    model.hasSelfBasic = hasSelfBasic
    model.hasTrainingWizard = hasTrainingWizard
    model.hasAspirationModule = hasAspirationModule
    model.hasChallenges = hasChallenges
    model.hasCommunicator = hasCommunicator
    model.hasPrescribe = hasPrescribe
    model.hasCoach = hasCoach
    model.setIsDemo(isDemo)
    // A missing type becomes PrivateClub, so code that branches on facility type always gets a
    // concrete value from this converter.
    model.facilityType = facilityType ?: FacilityTypes.PrivateClub
    return model
}

/**
 * Nearly every nullable source value is replaced by a default: empty string for text, false for
 * flags, 0 for integers and 0.0 for coordinates.
 */
fun FacilityDetails.toPublicProfile(): FacilityPublicProfile {
    val model = FacilityPublicProfile()
    model.id = facilityId ?: ""
    model.enabled = isChain ?: false
    model.url = url ?: ""
    model.chainFacilityId = chainFacilityId ?: ""
    model.name = name ?: ""
    model.facilityDescription = facilityDescription ?: ""
    model.address = address ?: ""
    model.city = city ?: ""
    model.zipCode = zipCode ?: ""
    model.stateProvince = stateProvince ?: ""
    model.webSite = webSite ?: ""
    model.capacity = languageId ?: 0
    model.maxOccupancy = countryId ?: 0
    model.isoCountryName = isoCountryName ?: ""
    model.published = hasTrainingWizard ?: false
    model.featured = hasChallenges ?: false
    model.reservable = hasCoach ?: false
    model.bookable = hasSelf ?: false 
    model.latitude = latitude ?: 0.0
    model.longitude = longitude ?: 0.0
    model.guestAccess = hasPrivateAccount ?: false
    model.domain = domain ?: ""
    model.logoUrl = logoUrl ?: ""
    model.description = description ?: ""
    model.imageUrl = imageUrl ?: ""
    model.email = email ?: ""
    model.phoneNumber = phoneNumber ?: ""
    model.timeZoneWindowsId = timeZoneWindowsId ?: ""
    model.utcOffset = timeZoneId ?: 0
    model.externalId = externalId ?: ""
    model.companyName = companyName ?: ""
    model.hidden = isCorporateManager ?: false
    model.ageMin = calendarEventViewPastEventsInDays ?: 0
    model.ageMax = calendarEventViewFutureEventsInDays ?: 0
    model.active = doNotJoinUsers ?: false
    // Assigned only when the source has entries; a null or empty source leaves the value the new
    // profile was constructed with instead of overwriting it.
    if (extendedData?.isNotEmpty() == true) {
        model.extendedData = extendedData
    }
    model.setMeasurementSystem(measurementSystem ?: MeasurementSystemTypes._Undefined)
    // Read from the clock at mapping time, in epoch milliseconds, rather than taken from the
    // source.
    model.validUntil = Calendar.getInstance().timeInMillis
    model.verified = newCalendarEnabled ?: false
    model.sponsored = hasShopLicenseModule ?: false
    model.premium = hasShopVNext ?: false
    model.promoted = hasOldServicesBooking ?: false
    return model
}

/**
 * The nested profile is converted only when present; otherwise user stays null, unlike the text
 * fields, which default to empty strings.
 */
fun EndUser.toMemberSummary(): FacilityStaff {
    val model = FacilityStaff()
    model.id = endUserId ?: ""
    model.userId = userId ?: ""
    model.user = user?.toFacilityUser()
    model.description = description ?: ""
    model.facilityId = facilityId ?: ""
    model.mainPicture = mainPicture ?: ""
    model.payOff = payOff ?: ""
    return model
}

/**
 * Text fields default to empty strings, while birthDate is copied as it is with no default.
 */
fun UserProfile2.toFacilityUser(): FacilityUser {
    val model = FacilityUser()
    model.id = id ?: ""
    model.firstName = firstName ?: ""
    model.lastName = lastName ?: ""
    model.nickName = nickName ?: ""
    model.birthDate = birthDate
    // A missing or unmatched gender falls back to M
    model.gender = when (gender) {
        GenderTypes.F -> FacilityUser.Gender.F
        GenderTypes.O -> FacilityUser.Gender.O
        else -> FacilityUser.Gender.M
    }
    model.email = email ?: ""
    model.phoneNumber = phoneNumber ?: ""
    model.mobilePhoneNumber = mobilePhoneNumber ?: ""
    model.pictureUrl = pictureUrl ?: ""
    model.thumbPictureUrl = thumbPictureUrl ?: ""
    return model
}

/**
 * Produces one item per activity in the same order, each tagged with the caller's facilityId; an
 * empty list yields an empty list.
 */
fun List<PhysicalActivity2>.toTrainingSessions(facilityId: String): List<FeaturedClass> {
    val result = ArrayList<FeaturedClass>()
    for (x in this) {
        result.add(x.toTrainingSession(facilityId))
    }
    return result
}

/**
 * facilityId comes from the argument, not from the activity, and lastUpdate records when this
 * mapping ran.
 */
fun PhysicalActivity2.toTrainingSession(facilityId: String): FeaturedClass {
    val model = FeaturedClass()
    model.physicalActivityId = physicalActivityId ?: ""
    model.name = name ?: ""
    model.pictureUrl = pictureUrl ?: ""
    model.videoUrl = videoUrl ?: ""
    model.isSuggested = isSuggested ?: false
    model.facilityId = facilityId
    model.lastUpdate = Calendar.getInstance().time
    return model
}


/**
 * One workout item per event with order kept; empty input gives an empty result.
 */
fun List<CalendarEvent2>.toWorkoutItems(): List<Wod> {
    val result = ArrayList<Wod>()
    for (x in this) {
        result.add(x.toWorkoutItem())
    }
    return result
}

/**
 * Dates and idCr fall back to 0 when missing, so a 0 here cannot be told apart from a real zero in
 * the source; lastUpdate is the time of mapping.
 */
fun CalendarEvent2.toWorkoutItem(): Wod {
    val model = Wod()
    model.id = eventId ?: ""
    model.name = eventName ?: ""
    model.partitionDate = partitionDate ?: 0
    model.startDate = startDate ?: 0
    model.endDate = endDate ?: 0
    model.eventTypeId = eventTypeId ?: ""
    model.facilityName = facilityName ?: ""
    model.facilityId = facilityId ?: ""
    model.chainId = chainId ?: ""
    model.pictureUrl = pictureUrl ?: ""
    model.instructions = instructions ?: ""
    model.performedActivityId = performedActivityId ?: ""
    model.idCr = crId ?: 0
    model.lastUpdate = Calendar.getInstance().time
    return model
}
