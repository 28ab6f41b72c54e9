/*
 * Declares an abstract storage contract for locally kept facility data: public profiles, the
 * selected facility, staff, featured classes, wods and visit logs. Subclasses supply every storage
 * call, and the two open replace methods combine a delete with an insert. Most calls suspend, but
 * getSelectedFacilityBlocking reads the selected facility without suspending.
 */
package `in`

import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import app.facility2.FacilityStaff
import app.facility2.FacilityVisitLog
import app.facility2.FeaturedClass
import app.facility2.SelectedFacility
import app.facility2.Wod

abstract class FacilityDao {
    abstract suspend fun getFacilityPublicProfile(id: String?): FacilityPublicProfile?

    abstract suspend fun insertFacilityPublicProfile(profile: FacilityPublicProfile?)
    abstract suspend fun insertSelectedFacility(facility: SelectedFacility)

    abstract suspend fun getSelectedFacility(): SelectedFacility?

    abstract fun getSelectedFacilityBlocking(): SelectedFacility?

    abstract suspend fun insertStaff(staff: FacilityStaff?)

    abstract suspend fun getStaff(userId: String?): FacilityStaff?

    abstract suspend fun insertFeaturedClasses(classes: List<FeaturedClass>?)

    abstract suspend fun deleteFeaturedClasses(facilityId: String?)

    /**
     * Unlike the single-item reads, this list read has a non-null return type.
     */
    abstract suspend fun getFeaturedClasses(facilityId: String?): List<FeaturedClass>

    abstract suspend fun insertWods(wods: List<Wod>?)

    abstract suspend fun deleteWods(facilityId: String?, timeSlot: Int)

    abstract suspend fun getWods(facilityId: String?, timeSlot: Int): List<Wod>

    // Drops the facility's stored featured classes before saving the new ones.
    open suspend fun replaceFeaturedClasses(classes: List<FeaturedClass>?, facilityId: String?) {
        // Deletion runs first so the same call cannot remove the fresh list. Nothing here checks
        // that the classes belong to facilityId.
        deleteFeaturedClasses(facilityId)
        insertFeaturedClasses(classes)
    }

    // Drops the stored wods of the facility and time slot before saving the new ones.
    open suspend fun replaceWods(wods: List<Wod>?, facilityId: String?, timeSlot: Int) {
        // Only the given facilityId and timeSlot pair is cleared, whatever the wods list holds.
        deleteWods(facilityId, timeSlot)
        insertWods(wods)
    }


    abstract suspend fun getAllVisitLogs(): List<FacilityVisitLog>

}
