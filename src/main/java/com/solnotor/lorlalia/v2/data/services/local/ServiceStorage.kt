/*
 * Caches services and staff profiles, along with their label and keyed items, in a Realm file
 * named ServiceStorage that holds only the five classes of its nested module. Queries select staff
 * rows by facilityId, serviceId and staffId. Read methods return new objects constructed from each
 * row rather than the query results themselves. Staff writes follow a read-modify-write path:
 * current rows are read, their availableDates are carried over or rebuilt, and saveServiceStaff
 * upserts the result. Each step opens its own instance and transaction, so composite operations
 * such as replaceServiceStaff span several transactions.
 */
package com.solnotor.lorlalia.v2.data.services.local

import com.solnotor.lorlalia.sdk.android.core.model.AvailabilitySlot
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import io.realm.annotations.RealmModule
import java.util.ArrayList
import java.util.Date
import kotlin.io.use
import app.mapper2.TimeSlotMapper
import app.model3.KeyedItem
import app.model3.Label
import app.model3.ProviderProfile
import app.model3.ServiceEntry
import app.model3.TrainerProfile

class ServiceStorage {
    /**
     * Limits this file's schema to the five listed classes, so deleteAll and any
     * migration-triggered deletion affect only them.
     */
    @RealmModule(
        classes = [ProviderProfile::class, TrainerProfile::class, ServiceEntry::class, Label::class, KeyedItem::class],
        library = true
    )
    private class ServiceStorageRealm
    /**
     * Because of deleteRealmIfMigrationNeeded, a stored schema that no longer matches version 1
     * causes the whole file to be deleted and recreated empty instead of migrated.
     */
    private val realmConfiguration: RealmConfiguration = RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .modules(ServiceStorageRealm())
        .name("ServiceStorage")
        .schemaVersion(1)
        .build()

    /**
     * Must run inside a transaction; it removes every object of all five schema classes.
     */
    private fun deleteAllOp(realm: Realm) {
        realm.deleteAll()
    }

    /**
     * Runs in its own transaction; replaceServiceStaff calls it after reading the old rows and
     * before saving the new ones.
     */
    private fun deleteStaffByService(facilityId: String, serviceId: String) {
        Realm.getInstance(realmConfiguration).use { realm -> realm.executeTransaction { r -> this.deleteStaffByServiceOp(facilityId, serviceId, r) } }
    }

    private fun deleteStaffMember(facilityId: String, serviceId: String, staffId: String) {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction { r ->
                this.deleteStaffMemberOp(facilityId, serviceId, staffId, r)
            }
        }
    }

    /**
     * Matches on both facilityId and serviceId, so the same service id under another facility is
     * kept.
     */
    private fun deleteStaffByServiceOp(facilityId: String, serviceId: String, realm: Realm) {
        realm.where(ProviderProfile::class.java)
            .equalTo("facilityId", facilityId)
            .equalTo("serviceId", serviceId)
            .findAll()
            .deleteAllFromRealm()
    }

    private fun deleteStaffMemberOp(facilityId: String, serviceId: String, staffId: String, realm: Realm) {
        realm.where(ProviderProfile::class.java)
            .equalTo("facilityId", facilityId)
            .equalTo("serviceId", serviceId)
            .equalTo("staffId", staffId)
            .findAll()
            .deleteAllFromRealm()
    }

    /**
     * copyToRealmOrUpdate inserts the object or overwrites the stored one with the same primary
     * key; the two list variants below behave the same way for each element.
     */
    private fun saveServiceOp(service: TrainerProfile, realm: Realm) {
        realm.copyToRealmOrUpdate(service)
    }

    private fun saveStaffOp(serviceStaff: List<ProviderProfile>, realm: Realm) {
        realm.copyToRealmOrUpdate(serviceStaff)
    }

    private fun saveServicesOp(services: List<TrainerProfile>, realm: Realm) {
        realm.copyToRealmOrUpdate(services)
    }

    /**
     * The old rows must be read before deleteStaffByService runs, because their availableDates are
     * copied onto incoming members with the same staffId. For example, stored A and B with
     * incoming A and C: A gets the stored dates, C keeps its own and B is removed. The read, the
     * delete and the save run as three separate transactions.
     */
    fun replaceServiceStaff(facilityId: String, serviceId: String, serviceStaff: List<ProviderProfile>) {
        val availableStaff: List<ProviderProfile> = getServiceStaff(facilityId, serviceId)
        deleteStaffByService(facilityId, serviceId)
        for (staff in serviceStaff) {
            availableStaff.firstOrNull { it.staffId == staff.staffId }?.let {
                staff.replaceDates(it.availableDates)
            }
        }
        saveServiceStaff(serviceStaff)
    }

    fun updateServiceStaff(facilityId: String, serviceId: String, serviceStaff: ProviderProfile) {
        // Looks up the stored member by the incoming staffId; when none exists, nothing is deleted
        // and the new member is saved with its own dates.
        val currentStaff = getServiceStaffMember(facilityId, serviceId, serviceStaff.staffId)
        
        if (currentStaff != null) {
            // Delete the old staff member
            deleteStaffMember(facilityId, serviceId, serviceStaff.staffId)
            
            // Restore the available dates from the current staff member
            serviceStaff.replaceDates(currentStaff.availableDates)
        }
        
        // Save the new staff member
        saveServiceStaff(listOf(serviceStaff))
    }

    fun clearAll() {
        Realm.getInstance(realmConfiguration).use { realm -> realm.executeTransaction { r -> this.deleteAllOp(r) } }
    }

    /**
     * Loads the service's staff sorted by displayFullName, then keeps only members for which
     * hasAppointmentOn(date) is true, preserving the name order; a service with no staff yields an
     * empty list.
     */
    fun getAvailableStaff(facilityId: String, serviceId: String, date: Date): List<ProviderProfile> {
        Realm.getInstance(realmConfiguration).use { realm ->
            val serviceStaff: MutableList<ProviderProfile> = ArrayList<ProviderProfile>()
            realm.where(ProviderProfile::class.java)
                .equalTo("facilityId", facilityId)
                .equalTo("serviceId", serviceId)
                .sort("displayFullName", Sort.ASCENDING)
                .findAll()
                .forEach {
                    serviceStaff.add(ProviderProfile(it))
                }
            val resultStaff: MutableList<ProviderProfile> = ArrayList<ProviderProfile>()
            for (staff in serviceStaff) {
                if (staff.hasAppointmentOn(date)) {
                    resultStaff.add(staff)
                }
            }
            return resultStaff
        }
    }

    /**
     * Returns null when no service has this id; otherwise it returns a new TrainerProfile built
     * from the stored row.
     */
    fun getService(serviceId: String): TrainerProfile? {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.where(TrainerProfile::class.java)
                .equalTo("id", serviceId)
                .findFirst()
                .let {
                    return if (it != null) TrainerProfile(it) else null
                }
        }
    }

    fun getServiceStaff(facilityId: String, serviceId: String): List<ProviderProfile> {
        Realm.getInstance(realmConfiguration).use { realm ->
            val serviceStaff: MutableList<ProviderProfile> = ArrayList<ProviderProfile>()
            realm.where(ProviderProfile::class.java)
                .equalTo("facilityId", facilityId)
                .equalTo("serviceId", serviceId)
                .sort("displayFullName", Sort.ASCENDING)
                .findAll()
                .forEach {
                    serviceStaff.add(ProviderProfile(it))
                }
            return serviceStaff
        }
    }

    /**
     * Returns null when no row matches all three ids; otherwise a new ProviderProfile built from
     * the first match.
     */
    fun getServiceStaffMember(facilityId: String, serviceId: String, staffId: String): ProviderProfile? {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.where(ProviderProfile::class.java)
                .equalTo("facilityId", facilityId)
                .equalTo("serviceId", serviceId)
                .equalTo("staffId", staffId)
                .findFirst()
                .let {
                    return if (it != null) ProviderProfile(it) else null
                }
        }
    }

    /**
     * Returns only services of the facility whose id appears in serviceFilterIds, sorted by name.
     */
    fun getServices(facilityId: String, serviceFilterIds: Array<String>): List<TrainerProfile> {
        Realm.getInstance(realmConfiguration).use { realm ->
            val services: MutableList<TrainerProfile> = ArrayList<TrainerProfile>()
            realm.where(TrainerProfile::class.java)
                .equalTo("facilityId", facilityId)
                .`in`("id", serviceFilterIds)
                .sort("name", Sort.ASCENDING)
                .findAll()
                .forEach {
                    services.add(TrainerProfile(it))
                }
            return services
        }
    }

    /**
     * Rebuilds one weekday's dates for every staff member of the service from the slots that name
     * that member. For example, slots s1 with staffs [a, b], s2 with [b] and s3 with null give a
     * [s1] and b [s1, s2], and s3 goes to nobody. A member listed in no slot still gets
     * updateDatesForWeekday, with the mapping of an empty list. All members are then saved in one
     * transaction.
     */
    fun updateStaffItems(facilityId: String, serviceId: String, item: List<AvailabilitySlot>, weekday: Int) {
        val serviceStaff: List<ProviderProfile> = getServiceStaff(facilityId, serviceId)
        for (staff in serviceStaff) {
            val staffSlots: MutableList<AvailabilitySlot> = ArrayList<AvailabilitySlot>()
            for (slot in item) {
                if (slot.staffs?.contains(
                        staff.staffId
                    ) == true
                ) {
                    staffSlots.add(slot)
                }
            }
            staff.updateDatesForWeekday(weekday, TimeSlotMapper.mapSlotsForDay(staffSlots, weekday))
        }
        saveServiceStaff(serviceStaff)
    }

    fun saveService(service: TrainerProfile) {
        Realm.getInstance(realmConfiguration).use { realm -> realm.executeTransaction { r -> this.saveServiceOp(service, r) } }
    }

    /**
     * replaceServiceStaff, updateServiceStaff and updateStaffItems all persist their results
     * through this upsert, which runs in a single transaction for the whole list.
     */
    fun saveServiceStaff(serviceStaff: List<ProviderProfile>) {
        Realm.getInstance(realmConfiguration).use { realm -> realm.executeTransaction { r -> this.saveStaffOp(serviceStaff, r) } }
    }

    fun saveServices(services: List<TrainerProfile>) {
        Realm.getInstance(realmConfiguration).use { realm -> realm.executeTransaction { r -> this.saveServicesOp(services, r) } }
    }
}
