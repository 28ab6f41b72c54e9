package app.schedule

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A facility as the calendar storage keeps it with its events (CalendarEventStorage's Realm).
 */
open class Facility2() : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var name: String = ""
    var url: String = ""
    var chainFacilityId: String = ""
    var chainName: String = ""
    var address: String = ""
    var city: String = ""
    var zipCode: String = ""
    var stateProvince: String = ""
    var website: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    var logoUrl: String = ""
    var hasSelf: Boolean = false
    var isChain: Boolean = false
    var hasTrainingWizard: Boolean = false
    var hasAspirationModule: Boolean = false
    var hasChallenges: Boolean = false
    var hasCommunicator: Boolean = false
    var hasPrescribe: Boolean = false
    var hasCoach: Boolean = false
    var latitude: Double? = null
    var longitude: Double? = null
    var lastUpdateDate: Date? = null

    /** The facility's name, and the chain it belongs to as its subtitle. */
    val displayName: String
        get() = name
    val subtitle: String
        get() = chainName

    /**
     * An unmanaged copy, usable after the Realm it was read from is closed.
     */
    constructor(other: Facility2) : this() {
        id = other.id
        name = other.name
        url = other.url
        chainFacilityId = other.chainFacilityId
        chainName = other.chainName
        address = other.address
        city = other.city
        zipCode = other.zipCode
        stateProvince = other.stateProvince
        website = other.website
        email = other.email
        phoneNumber = other.phoneNumber
        logoUrl = other.logoUrl
        hasSelf = other.hasSelf
        isChain = other.isChain
        hasTrainingWizard = other.hasTrainingWizard
        hasAspirationModule = other.hasAspirationModule
        hasChallenges = other.hasChallenges
        hasCommunicator = other.hasCommunicator
        hasPrescribe = other.hasPrescribe
        hasCoach = other.hasCoach
        latitude = other.latitude
        longitude = other.longitude
        lastUpdateDate = other.lastUpdateDate
    }
}
