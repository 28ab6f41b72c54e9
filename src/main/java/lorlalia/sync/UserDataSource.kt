/*
 * Declares local storage for user data: the profile, counter, coaches, facility items and actions,
 * languages, time zones, facility tiles and action plans. Subclasses supply the abstract reads,
 * inserts and deletes. Each open save method replaces a whole set by calling the matching delete
 * first and the insert second. Swapping that order would run the delete after the new data is
 * already stored.
 */
package lorlalia.sync

import app.model.FacilityTile
import app.model.Language
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import app.model.UserCoach
import app.model.UserCounter
import app.model.UserFacilityActions
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import java.util.Date

abstract class UserDataSource {

    abstract suspend fun fetchUserProfile(): UserProfile?
    abstract fun getCachedUserProfile(): UserProfile?
    abstract suspend fun getUserCounter(): UserCounter?
    abstract suspend fun getFacilityItems(): List<FacilityItem>
    abstract suspend fun getFacilityActions(facilityId: String): UserFacilityActions?

    abstract suspend fun insertCoaches(coaches: List<UserCoach?>)
    abstract suspend fun insertFacilityItems(facilityItems: List<FacilityItem?>)
    abstract suspend fun insertLanguages(languages: List<Language?>)
    abstract suspend fun insertTimeZones(timeZones: List<TimeZoneInfo?>)
    abstract suspend fun insertFacilityTiles(facilityTiles: List<FacilityTile?>)
    abstract suspend fun insertActionPlans(facilityTiles: List<UserActionPlan?>)
    abstract suspend fun saveActionPlan(response: UserActionPlan)

    /**
     * The old profile is deleted before the insert, so a null profile leaves none stored. The DAO
     * runs both in one transaction, so a failed insert keeps the old one.
     */
    open suspend fun saveUserProfile(profile: UserProfile?) {
        deleteUserProfile()
        insertUserProfile(profile)
    }

    abstract suspend fun insertFacilityActions(actions: UserFacilityActions?)
    abstract suspend fun insertUserProfile(profile: UserProfile?)
    abstract suspend fun saveUserCounter(counter: UserCounter)
    abstract suspend fun getActionPlan(id: String): UserActionPlan?

    open suspend fun saveFacilityTiles(occupations: List<FacilityTile?>) {
        deleteFacilityTiles()
        insertFacilityTiles(occupations)
    }

    open suspend fun saveLanguages(languages: List<Language?>) {
        deleteLanguages()
        insertLanguages(languages)
    }

    open suspend fun saveTimeZones(timeZones: List<TimeZoneInfo?>) {
        deleteTimeZones()
        insertTimeZones(timeZones)
    }

    /**
     * As in the other save helpers, null entries go to the insert as they are; any filtering is
     * left to insertActionPlans.
     */
    open suspend fun saveActionPlans(response: List<UserActionPlan?>) {
        deleteActionPlans()
        insertActionPlans(response)
    }

    abstract suspend fun getActionPlans(startDate: Date, endDate: Date): List<UserActionPlan>
    abstract suspend fun getCoach(id: String): UserCoach?
    abstract suspend fun getCoaches(facilityId: String?): List<UserCoach>
    abstract suspend fun getAllCoaches(): List<UserCoach>
    abstract suspend fun getFacilityTiles(facilityId: String): MutableList<FacilityTile>
    abstract suspend fun getLanguages(): List<Language>
    abstract suspend fun getTimeZones(): MutableList<TimeZoneInfo>
    abstract suspend fun countActivities(startDate: Date, endDate: Date): Long

    open suspend fun saveFacilityItems(facilityItems: List<FacilityItem?>) {
        deleteFacilityItems()
        insertFacilityItems(facilityItems)
    }

    abstract suspend fun deleteBetween(startAt: Date, endAt: Date)
    abstract suspend fun deleteActionPlans()
    /**
     * No save helper pairs this with insertCoaches, so coaches are inserted without an earlier
     * clear unless the caller deletes first.
     */
    abstract suspend fun deleteUserCoaches()
    abstract suspend fun deleteFacilityTiles()
    abstract suspend fun deleteLanguages()
    abstract suspend fun deleteTimeZones()
    abstract suspend fun deleteFacilityItems()
    abstract suspend fun deleteUserProfile()
}
