/*
 * Keeps facility data in two places: a private SharedPreferences file for the favorite-facility id
 * set and free string values, and the shared FacilityDatabase for public profiles, staff, featured
 * classes, Wod lists, visit logs and the selected facility. Most database reads and writes are
 * suspend functions, and getSelectedFacilityPublicProfileSync is the blocking path. clear()
 * empties only the database tables, so favorites and stored strings survive it.
 */
package com.solnotor.lorlalia.v2.data.facility.local

import android.content.Context
import app.ext.modifyStringSet
import app.facility2.FacilityStaff
import app.facility2.FeaturedClass
import app.facility2.SelectedFacility
import app.facility2.Wod
import app.storage2.Clearable
import com.solnotor.lorlalia.v2.data.facility.local.database.FacilityDatabase
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile

class FacilityStorage(context: Context) : Clearable {
    private val preferences = context.getSharedPreferences("facility_storage", Context.MODE_PRIVATE)
    private val database = FacilityDatabase.getDatabase(context)

    companion object {
        private const val KEY_FAVORITE_FACILITIES = "favorite_facilities"
    }

    /**
     * Goes through modifyStringSet with an empty default, so the first favorite starts a new set,
     * and an id already present stays a single entry.
     */
    fun addFavoriteFacility(facilityId: String) =
        preferences.modifyStringSet(KEY_FAVORITE_FACILITIES, emptySet()) { it.add(facilityId) }

    suspend fun addOrUpdateServiceStaff(facilityStaff: FacilityStaff?) {
        database.getFacilityDao().insertStaff(facilityStaff)
    }

    override fun clear() = database.clearAllTables()
    suspend fun getAllVisitLog() = database.getFacilityDao().getAllVisitLogs()
    suspend fun getFacilityPublicProfile(facilityId: String?) = database.getFacilityDao().getFacilityPublicProfile(facilityId)
    suspend fun getFacilityStaff(staffId: String?) = database.getFacilityDao().getStaff(staffId)
    /**
     * The !! holds because a non-null empty default is passed, so a missing key yields an empty
     * set rather than null.
     */
    fun getFavoriteFacilities(): Set<String> = preferences.getStringSet(KEY_FAVORITE_FACILITIES, emptySet())!!
    suspend fun getFeaturedClasses(facilityId: String?) = database.getFacilityDao().getFeaturedClasses(facilityId)
    suspend fun getSelectedFacility() = database.getFacilityDao().getSelectedFacility()
    suspend fun getSelectedFacilityPublicProfile(): FacilityPublicProfile? = getSelectedFacility()?.facility
    /**
     * Blocking read for callers outside coroutines; it gives null when no selected facility is
     * stored or its facility is null.
     */
    fun getSelectedFacilityPublicProfileSync(): FacilityPublicProfile? = database.getFacilityDao().getSelectedFacilityBlocking()?.facility
    fun getValueString(key: String): String? = preferences.getString(key, null)
    suspend fun getWod(facilityId: String?, partitionDate: Int) = database.getFacilityDao().getWods(facilityId, partitionDate)
    fun removeFavoriteFacility(facilityId: String) =
        preferences.modifyStringSet(KEY_FAVORITE_FACILITIES, emptySet()) { it.remove(facilityId) }

    suspend fun setFacilityPublicProfile(publicProfile: FacilityPublicProfile?) {
        database.getFacilityDao().insertFacilityPublicProfile(publicProfile)
    }

    suspend fun setFeaturedClasses(featuredClass: List<FeaturedClass>?, facilityId: String?) {
        database.getFacilityDao().replaceFeaturedClasses(featuredClass, facilityId)
    }

    suspend fun setSelectedFacility(facility: FacilityPublicProfile?, chainFacility: FacilityPublicProfile?) {
        // Passes the constant 1 with both profiles, so every call writes the same fixed first
        // value whichever facility is chosen.
        database.getFacilityDao().insertSelectedFacility(SelectedFacility(1, facility, chainFacility))
    }

    /**
     * apply() writes asynchronously, so getValueString sees the value at once while it may reach
     * disk later.
     */
    fun setValue(key: String, value: String) = preferences.edit().putString(key, value).apply()
    suspend fun setWodForDate(wod: List<Wod>?, facilityId: String?, partitionDate: Int) {
        database.getFacilityDao().replaceWods(wod, facilityId, partitionDate)
    }
}
