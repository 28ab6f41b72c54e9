package com.solnotor.lorlalia.v2.data.user.local.database

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.model.FacilityTile
import app.model.Language
import app.model.UserCoach
import app.model.UserCounter
import app.model.UserFacilityActions
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import lorlalia.sync.UserDataSource
import java.util.Date

/**
 * The profile DAO of UserProfileDatabase: profile, counters, coaches, facilities, tiles, languages,
 * time zones, facility actions and action plans. A coach's facility is embedded with the
 * "user_coach_" prefix. A FacilityItem's fields go to the facility columns that
 * calendar.mapping.toFacility2 reads them as (website is the name, ownerName the chain id, ...).
 */
class UserProfileDAO_Impl(private val db: RoomDatabase) : UserDataSource() {
    private val rows = EntityRows(db, mapOf("facilityItem" to "user_coach_"), mapOf("FacilityItem.facilityId" to "id",
        "FacilityItem.website" to "name", "FacilityItem.phone" to "url", "FacilityItem.ownerName" to "chainFacilityId",
        "FacilityItem.timezone" to "chainName", "FacilityItem.currency" to "address", "FacilityItem.street" to "city",
        "FacilityItem.name" to "zipCode", "FacilityItem.city" to "stateProvince", "FacilityItem.postalCode" to "website",
        "FacilityItem.country" to "email", "FacilityItem.region" to "phoneNumber", "FacilityItem.description" to "logoUrl",
        "FacilityItem.openToday" to "hasSelf", "FacilityItem.active" to "isChain", "FacilityItem.verified" to "hasTrainingWizard",
        "FacilityItem.hasTrainers" to "hasAspirationModule", "FacilityItem.hasPool" to "hasChallenges",
        "FacilityItem.hasSauna" to "hasCommunicator", "FacilityItem.hasCafe" to "hasPrescribe", "FacilityItem.premium" to "hasCoach"))

    override suspend fun fetchUserProfile(): UserProfile? = getCachedUserProfile()
    override fun getCachedUserProfile(): UserProfile? = rows.query(UserProfile::class.java, "SELECT * FROM UserProfile LIMIT 1").firstOrNull()
    override suspend fun getUserCounter(): UserCounter? = rows.query(UserCounter::class.java, "SELECT * FROM UserCounter LIMIT 1").firstOrNull()
    override suspend fun getFacilityItems(): List<FacilityItem> = rows.query(FacilityItem::class.java, "SELECT * FROM FacilityItem")
    override suspend fun getFacilityActions(facilityId: String): UserFacilityActions? =
        rows.query(UserFacilityActions::class.java, "SELECT * FROM UserFacilityActions WHERE facilityId = ?", facilityId).firstOrNull()

    override suspend fun insertCoaches(coaches: List<UserCoach?>) = rows.insert("UserCoach", coaches)
    override suspend fun insertFacilityItems(facilityItems: List<FacilityItem?>) = rows.insert("FacilityItem", facilityItems)
    override suspend fun insertLanguages(languages: List<Language?>) = rows.insert("Language", languages)
    override suspend fun insertTimeZones(timeZones: List<TimeZoneInfo?>) = rows.insert("TimeZone", timeZones)
    override suspend fun insertFacilityTiles(facilityTiles: List<FacilityTile?>) = rows.insert("FacilityTile", facilityTiles)
    override suspend fun insertActionPlans(facilityTiles: List<UserActionPlan?>) = rows.insert("UserActionPlan", facilityTiles)
    override suspend fun saveActionPlan(response: UserActionPlan) = rows.insert("UserActionPlan", listOf(response))
    override suspend fun insertFacilityActions(actions: UserFacilityActions?) = rows.insert("UserFacilityActions", listOf(actions))
    override suspend fun insertUserProfile(profile: UserProfile?) = rows.insert("UserProfile", listOf(profile))
    // The delete and the insert commit together, so a read on another thread finds the old profile or the new one, never none.
    override suspend fun saveUserProfile(profile: UserProfile?) = db.withTransaction { super.saveUserProfile(profile) }
    override suspend fun saveUserCounter(counter: UserCounter) = rows.insert("UserCounter", listOf(counter))

    override suspend fun getActionPlan(id: String): UserActionPlan? =
        rows.query(UserActionPlan::class.java, "SELECT * FROM UserActionPlan WHERE id = ?", id).firstOrNull()
    override suspend fun getActionPlans(startDate: Date, endDate: Date): List<UserActionPlan> =
        rows.query(UserActionPlan::class.java, "SELECT * FROM UserActionPlan WHERE date BETWEEN ? AND ? ORDER BY date", startDate, endDate)
    override suspend fun getCoach(id: String): UserCoach? = rows.query(UserCoach::class.java, "SELECT * FROM UserCoach WHERE userId = ?", id).firstOrNull()
    override suspend fun getCoaches(facilityId: String?): List<UserCoach> = rows.query(UserCoach::class.java, "SELECT * FROM UserCoach WHERE facilityId = ?", facilityId)
    override suspend fun getAllCoaches(): List<UserCoach> = rows.query(UserCoach::class.java, "SELECT * FROM UserCoach")
    override suspend fun getFacilityTiles(facilityId: String): MutableList<FacilityTile> =
        rows.query(FacilityTile::class.java, "SELECT * FROM FacilityTile WHERE facilityId = ? ORDER BY position", facilityId)
    override suspend fun getLanguages(): List<Language> = rows.query(Language::class.java, "SELECT * FROM Language ORDER BY name")
    override suspend fun getTimeZones(): MutableList<TimeZoneInfo> = rows.query(TimeZoneInfo::class.java, "SELECT * FROM TimeZone ORDER BY baseUtcOffset, name")
    // Action plans of the day that were done at least once.
    override suspend fun countActivities(startDate: Date, endDate: Date): Long =
        rows.count("SELECT COUNT(*) FROM UserActionPlan WHERE date BETWEEN ? AND ? AND timesDone > 0", startDate, endDate)

    override suspend fun deleteBetween(startAt: Date, endAt: Date) = rows.execute("DELETE FROM UserActionPlan WHERE date BETWEEN ? AND ?", startAt, endAt)
    override suspend fun deleteActionPlans() = rows.execute("DELETE FROM UserActionPlan")
    override suspend fun deleteUserCoaches() = rows.execute("DELETE FROM UserCoach")
    override suspend fun deleteFacilityTiles() = rows.execute("DELETE FROM FacilityTile")
    override suspend fun deleteLanguages() = rows.execute("DELETE FROM Language")
    override suspend fun deleteTimeZones() = rows.execute("DELETE FROM TimeZone")
    override suspend fun deleteFacilityItems() = rows.execute("DELETE FROM FacilityItem")
    override suspend fun deleteUserProfile() = rows.execute("DELETE FROM UserProfile")

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
