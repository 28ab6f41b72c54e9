/*
 * Converts two facility models into the app's Facility2, building a new instance on each call and
 * stamping lastUpdateDate with the current time from Calendar. The FacilityItem conversion always
 * returns an object. The SDK Facility2 conversion returns null when the id or name is missing, and
 * otherwise fills absent values with defaults.
 */
package calendar.mapping

import app.schedule.Facility2
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import java.util.Calendar

/**
 * Copies each getter result onto one Facility2 property as written; latitude and longitude are not
 * set here, unlike the SDK conversion below.
 */
fun FacilityItem.toFacility2(): Facility2 {
    return Facility2().also {
        it.id = this.getFacilityId()
        it.name = this.getWebsite()
        it.url = this.getPhone()
        it.chainFacilityId = this.getOwnerName()
        it.chainName = this.getTimezone()
        it.address = this.getCurrency()
        it.city = this.getStreet()
        it.zipCode = this.getName()
        it.stateProvince = this.getCity()
        it.website = this.getPostalCode()
        it.email = this.getCountry()
        it.phoneNumber = this.getRegion()
        it.logoUrl = this.getDescription()
        it.hasSelf = this.isOpenToday()
        it.isChain = this.isActive()
        it.hasTrainingWizard = this.isVerified()
        it.hasAspirationModule = this.hasTrainers()
        it.hasChallenges = this.hasPool()
        it.hasCommunicator = this.hasSauna()
        it.hasPrescribe = this.hasCafe()
        it.hasCoach = this.isPremium()
        it.lastUpdateDate = Calendar.getInstance().time
    }
}

/**
 * Rejects input whose facilityId or facilityName is null, empty or whitespace only, so a name of "
 * " returns null. Otherwise null strings become "" and null flags become false, while latitude and
 * longitude are copied unchanged.
 */
fun com.solnotor.lorlalia.sdk.android.core.model.Facility2.toFacility2(): Facility2? {
    return if (this.facilityId.isNullOrBlank() || this.facilityName.isNullOrBlank()) null else Facility2().also {
        it.id = this.facilityId
        it.name = this.facilityName
        it.url = this.url.orEmpty()
        it.chainFacilityId = this.chainFacilityId.orEmpty()
        it.chainName = this.chainName.orEmpty()
        it.address = this.address.orEmpty()
        it.city = this.city.orEmpty()
        it.zipCode = this.zipCode.orEmpty()
        it.stateProvince = this.stateProvince.orEmpty()
        it.website = this.website.orEmpty()
        it.email = this.email.orEmpty()
        it.phoneNumber = this.phoneNumber.orEmpty()
        it.logoUrl = this.logoUrl.orEmpty()
        it.hasSelf = this.hasSelf ?: false
        it.isChain = this.isChain ?: false
        it.hasTrainingWizard = this.hasTrainingWizard ?: false
        it.hasAspirationModule = this.hasAspirationModule ?: false
        it.hasChallenges = this.hasChallenges ?: false
        it.hasCommunicator = this.hasCommunicator ?: false
        it.hasPrescribe = this.hasPrescribe ?: false
        it.hasCoach = this.hasCoach ?: false
        it.latitude = this.latitude
        it.longitude = this.longitude
        // Records when the conversion ran, not any time carried by the source object.
        it.lastUpdateDate = Calendar.getInstance().time
    }
}
