/*
 * Defines the Room entity for table facilitys, with one row per facility keyed by id. Every
 * constructor parameter has a default, so the class can be built with no arguments. Boolean fields
 * get is-prefixed JVM getter names, such as isEnabled and isPublished, for Java callers. The
 * nested MeasurementSystem enum is converted by FacilityConverters by constant name, and
 * setMeasurementSystem translates the SDK's MeasurementSystemTypes into it. isValid compares
 * validUntil, read as epoch milliseconds, with the current time.
 */
package com.solnotor.lorlalia.v2.data.facility.local.model

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import dateutils.add
import java.util.Calendar
import java.util.Date

@Entity(tableName = "facilitys")
open class FacilityPublicProfile(
    @PrimaryKey @NonNull
    var id: String = "",
    @get:JvmName("isEnabled") var enabled: Boolean = false,
    var url: String = "",
    var chainFacilityId: String = "",
    var name: String = "",
    var facilityDescription: String = "",
    var address: String = "",
    var city: String = "",
    var zipCode: String = "",
    var stateProvince: String = "",
    var webSite: String = "",
    var capacity: Int = 0,
    var maxOccupancy: Int = 0,
    var isoCountryName: String = "",
    @get:JvmName("isPublished") var published: Boolean = false,
    @get:JvmName("isFeatured") var featured: Boolean = false,
    @get:JvmName("isReservable") var reservable: Boolean = false,
    @get:JvmName("isBookable") var bookable: Boolean = false,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    @get:JvmName("isGuestAccess") var guestAccess: Boolean = false,
    var domain: String = "",
    var logoUrl: String = "",
    var description: String = "",
    var imageUrl: String = "",
    var email: String = "",
    var phoneNumber: String = "",
    var timeZoneWindowsId: String = "",
    var utcOffset: Int = 0,
    var externalId: String = "",
    var ageMin: Int = 0,
    var ageMax: Int = 0,
    var companyName: String = "",
    var extendedData: MutableMap<String, String> = mutableMapOf(),
    @get:JvmName("isActive") var active: Boolean = false,
    var measurementSystem: MeasurementSystem = MeasurementSystem.Undefined,
    var validUntil: Long? = null,

    @get:JvmName("isHidden") var hidden: Boolean = false,
    @get:JvmName("isVerified") var verified: Boolean = false,
    @get:JvmName("isSponsored") var sponsored: Boolean = false,
    @get:JvmName("isPremium") var premium: Boolean = false,
    @get:JvmName("isPromoted") var promoted: Boolean = false,

    ) {

    // Constant names are what the converters write, so renaming one breaks reading rows already
    // stored.
    enum class MeasurementSystem {
        Metric,
        UsStandard,
        Undefined
    }

    // Matches on measure.toString(), so only the exact names "Metric" and "UsStandard" map across.
    // Any other value, including a differently cased name, becomes Undefined.
    fun setMeasurementSystem(measure: MeasurementSystemTypes) {
        this.measurementSystem =
            when (measure.toString()) {
                "Metric" ->
                    MeasurementSystem.Metric
                "UsStandard" ->
                    MeasurementSystem.UsStandard
                else -> MeasurementSystem.Undefined
            }
    }

    // With no validUntil, the profile always counts as valid. Otherwise the result comes from a
    // Date built from the validUntil milliseconds and passed through the HOUR_OF_DAY add.
    fun isValid(): Boolean =
        if (validUntil == null)
            true
        else {
            val t = Date(validUntil!!)
            t.add(Calendar.HOUR_OF_DAY, 1)
            // True only when that instant lies strictly before now; an equal instant gives false.
            t.before(Calendar.getInstance().time)
        }

}
