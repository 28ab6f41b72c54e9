/*
 * Holds one facility's details in private mutable fields, each with a plain getter and setter. The
 * defaults are empty strings, false, zero, PrivateClub and a null expiration date. Two methods
 * derive values instead of returning a field: getFullAddress joins name, street and city, and
 * isExpired compares an adjusted copy of the expiration date with the current time. Converters
 * stores FacilityType by constant name, so those names act as a storage format.
 */
package com.solnotor.lorlalia.v2.data.user.local.model

import app.ext.DateUtils2
import java.util.Calendar
import java.util.Date

/**
 * The class is open, but all state is private, so subclasses reach it only through the accessors.
 */
open class FacilityItem {

    private var facilityId: String = ""

    private var facilityCode: String = ""

    private var phone: String = ""

    private var website: String = ""

    /**
     * getFullAddress does not use this field, and nothing here derives one from the other.
     */
    private var address: String = ""

    private var ownerName: String = ""

    private var currency: String = ""

    private var street: String = ""

    private var name: String = ""

    private var city: String = ""

    private var postalCode: String = ""

    private var country: String = ""

    private var region: String = ""

    private var timezone: String = ""

    private var description: String = ""

    /**
     * The default is PrivateClub, not the first constant _LOCAL_ALL, so a new item has this type
     * until setFacilityType runs.
     */
    private var facilityType: FacilityType = FacilityType.PrivateClub

    private var rating: Int = 0

    private var hasParking: Boolean = false

    private var hasShower: Boolean = false

    private var hasTrainers: Boolean = false

    private var hasPool: Boolean = false

    private var hasSauna: Boolean = false

    private var hasCafe: Boolean = false

    private var openToday: Boolean = false

    private var bookable: Boolean = false

    private var verified: Boolean = false

    private var active: Boolean = false

    /**
     * This Date is stored and returned by reference, so changing the caller's or the getter's Date
     * object changes this item.
     */
    private var expirationDate: Date? = null

    private var premium: Boolean = false

    private var favorite: Boolean = false

    fun isPremium() = premium

    fun isBookable() = bookable

    fun getRating() = rating

    fun isOpenToday() = openToday

    fun isFavorite() = favorite

    fun getPostalCode() = postalCode

    fun isVerified() = verified

    fun getCurrency() = currency

    fun getAddress() = address

    fun getRegion() = region

    fun isActive() = active

    fun getFacilityType() = facilityType

    /**
     * Parts are joined with single spaces and empty parts are kept, so name "Gym", street "" and
     * city "Oslo" give "Gym  Oslo" with two spaces.
     */
    fun getFullAddress() = listOf(name, street, city).joinToString(" ")

    fun getCountry() = country

    fun getExpirationDate() = expirationDate

    fun getCity() = city

    fun hasPool() = hasPool

    fun getWebsite() = website

    fun getName() = name

    fun hasSauna() = hasSauna

    fun getOwnerName() = ownerName

    fun hasParking() = hasParking

    fun getDescription() = description

    fun hasShower() = hasShower

    fun getPhone() = phone

    fun getTimezone() = timezone

    fun hasCafe() = hasCafe

    fun getFacilityId() = facilityId

    fun hasTrainers() = hasTrainers

    fun getStreet() = street

    fun getFacilityCode() = facilityCode

    /**
     * The method works on a new Date built from the stored time, so DateUtils2.add never receives
     * the stored object. It returns whether that copy, after the add call with 11 and 1, lies
     * before now.
     */
    fun isExpired(): Boolean {
        if (expirationDate != null) {
            val date = Date(expirationDate!!.time)
            DateUtils2.add(date, 11, 1)
            return date.before(Calendar.getInstance().time)
        }
        // An item with no expiration date counts as expired.
        return true
    }

    fun setPremium(premium: Boolean) {
        this.premium = premium
    }

    fun setRating(rating: Int) {
        this.rating = rating
    }

    fun setOpenToday(openToday: Boolean) {
        this.openToday = openToday
    }

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    fun setPostalCode(postalCode: String) {
        this.postalCode = postalCode
    }

    fun setVerified(verified: Boolean) {
        this.verified = verified
    }

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun setRegion(region: String) {
        this.region = region
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setFacilityType(facilityType: FacilityType) {
        this.facilityType = facilityType
    }

    fun setCountry(country: String) {
        this.country = country
    }

    fun setExpirationDate(expirationDate: Date?) {
        this.expirationDate = expirationDate
    }

    fun setCity(city: String) {
        this.city = city
    }

    fun setHasPool(hasPool: Boolean) {
        this.hasPool = hasPool
    }

    fun setWebsite(website: String) {
        this.website = website
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setHasSauna(hasSauna: Boolean) {
        this.hasSauna = hasSauna
    }

    fun setOwnerName(ownerName: String) {
        this.ownerName = ownerName
    }

    fun setHasParking(hasParking: Boolean) {
        this.hasParking = hasParking
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun setHasShower(hasShower: Boolean) {
        this.hasShower = hasShower
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    fun setTimezone(timezone: String) {
        this.timezone = timezone
    }

    fun setHasCafe(hasCafe: Boolean) {
        this.hasCafe = hasCafe
    }

    fun setFacilityId(facilityId: String) {
        this.facilityId = facilityId
    }

    fun setHasTrainers(hasTrainers: Boolean) {
        this.hasTrainers = hasTrainers
    }

    fun setStreet(street: String) {
        this.street = street
    }

    fun setFacilityCode(facilityCode: String) {
        this.facilityCode = facilityCode
    }

    fun setBookable(bookable: Boolean) {
        this.bookable = bookable
    }

    /**
     * Converters writes these constants by name and reads them with valueOf, so renaming or
     * removing one makes values already stored fail to decode.
     */
    enum class FacilityType {
        _LOCAL_ALL,
        PrivateClub,
        Private,
        HomeEquipmentReseller,
        SchoolAndUniversity,
        MilitaryUniformService,
        PublicAuthority,
        HotelAndResort,
        CorporateClub,
        SportClubAndAssociation,
        Spa,
        MedicalAndHealth,
        Residential,
        Cruise,
        ManagementCompanyAndContract,
        LeisureClub,
        BoutiqueFitnessStudio,
        TGEmployeeAndAgent,
        LeasingCompany,
        OutdoorPlace
    }
}
