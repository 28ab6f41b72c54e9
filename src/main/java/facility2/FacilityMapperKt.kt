/*
 * Converts between the two facility models, Facility and Facility2, field by field, and derives a
 * map coordinate and a one-line address from a Facility. toFacility and toLocalFacility are not
 * exact inverses: some fields are defaulted, parsed or copied twice on the way, so a round trip
 * can change values.
 */
package facility2

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import converter.FacilityTypeConverter
import geo.Coordinate
import geo.CoordinateFactory

fun Facility.toGeoPoint(): Coordinate {
    return CoordinateFactory.create(this.latitude, this.longitude)
}

/**
 * Joins zip code, city and state/province with single spaces in that order, e.g. "10115",
 * "Berlin", "BE" gives "10115 Berlin BE".
 */
fun Facility.formatAddress(): String {
    return listOf(
        this.zipCode,
        this.city,
        this.stateProvince
    ).joinToString(" ")
}


fun Facility2.toFacility(): Facility {
    return Facility().also {
        it.id = this.facilityId
        it.doNotJoinUsers = this.doNotJoinUsers ?: false
        it.latitude = this.latitude.toDouble()
        it.longitude = this.longitude.toDouble()
        it.iso2CountryName = this.countryName
        it.name = this.facilityName
        it.address = this.address
        it.chainId = this.chainFacilityId
        it.city = this.city
        it.zipCode = this.zipCode
        it.stateProvince = this.stateProvince
        it.website = this.website
        it.email = this.email
        // Distance is text in Facility2, and anything that is not a whole number falls back to 0,
        // so "3.5" becomes 0 here and "0" when mapped back by toLocalFacility.
        it.distanceInKm = this.distanceInKm.toIntOrNull() ?: 0
        it.logo = this.logoUrl
        it.isDemo = this.isDemo
        // A missing type defaults to the PrivateClub name.
        it.facilityType = this.facilityType?.name ?: FacilityItem.FacilityType.PrivateClub.name
    }
}

fun Facility.toLocalFacility(): Facility2 {
    return Facility2().also {
        it.facilityId = this.id
        it.doNotJoinUsers = this.doNotJoinUsers
        it.latitude = this.latitude
        it.longitude = this.longitude
        it.countryName = this.iso2CountryName
        // The website value fills both url and website.
        it.url = this.website
        it.facilityName = this.name
        it.address = this.address
        it.chainFacilityId = this.chainId
        it.city = this.city
        it.zipCode = this.zipCode
        it.stateProvince = this.stateProvince
        it.website = this.website
        it.email = this.email
        it.distanceInKm = this.distanceInKm.toString()
        it.logoUrl = this.logo
        it.isDemo = this.isDemo
        it.facilityType = FacilityTypeConverter.convert(this.facilityType)
    }
}
