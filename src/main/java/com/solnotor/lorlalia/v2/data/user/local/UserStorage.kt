/*
 * Caches user data locally, passing most reads and writes straight through to the DAOs of the Room
 * UserProfileDatabase and keeping sync and refresh timestamps in a private preference file. The
 * two stores meet in a few places: setLeaderboard and addOrUpdateUserFacilityActions stamp a time
 * after saving. The mustUpdate methods then compare those stamps with a daily cut-off time to
 * decide whether a refresh is due. Activity reads and writes are keyed by integer partition dates,
 * and the per-day action plan methods turn a Date into such a range through DateUtils2.
 * getUserProfileSync, the health-sync time methods and the mustUpdate checks are plain functions;
 * nearly all others suspend.
 */
package com.solnotor.lorlalia.v2.data.user.local

import android.content.Context
import android.content.SharedPreferences
import app.ext.DateUtils2
import app.model.BiometricMeasure
import app.model.FacilityTile
import app.model.Language
import app.model.LeaderboardSumUp
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import app.model.UserCoach
import app.model.UserCounter
import app.model.UserFacilityActions
import app.storage2.Clearable
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.v2.data.user.local.database.UserProfileDatabase
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import no.TrackingActivity
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import no.HeartRateZone
import java.util.Calendar
import java.util.Date

class UserStorage(context: Context) : Clearable {
    companion object

    /**
     * Holds only timestamps: activity range sync times, health sync times, the leaderboard stamp
     * and per-facility action stamps.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE)
    private val database = UserProfileDatabase.getDatabase(context)

    /**
     * Wipes every table and every stored time, so afterwards both mustUpdate checks return true,
     * getLastUpdateActivities returns 0 and the health sync getters fall back to one day ago.
     */
    override fun clear() {
        database.clearAllTables()
        sharedPreferences.edit().clear().apply()
    }

    //region UserProfile

    suspend fun getUserProfile(): UserProfile? {
        return database.feedbackDao.fetchUserProfile();
    }

    /**
     * Two profile reads exist: the suspend getUserProfile and this one, which calls a different
     * DAO method and can run outside a coroutine.
     */
    fun getUserProfileSync(): UserProfile? {
        return database.feedbackDao.getCachedUserProfile();
    }

    suspend fun saveUserProfile(userProfile: UserProfile) {
        database.feedbackDao.saveUserProfile(userProfile);
    }

    suspend fun updateUserCounter(userCounter: UserCounter) {
        database.feedbackDao.saveUserCounter(userCounter);
    }

    suspend fun getUserCounter(): UserCounter? {
        return database.feedbackDao.getUserCounter();
    }

    suspend fun setUserFacilities(facilities: List<FacilityItem>) {
        database.feedbackDao.saveFacilityItems(facilities);
    }

    suspend fun getUserFacilities(): List<FacilityItem> {
        return database.feedbackDao.getFacilityItems();
    }

    //endregion


    //region AppTiles

    suspend fun setFacilityTiles(tiles: List<FacilityTile>) {
        database.feedbackDao.saveFacilityTiles(tiles)
    }

    /**
     * Tiles are saved as one list but read back per facility, with the DAO selecting by
     * facilityId.
     */
    suspend fun getFacilityTiles(facilityId: String): List<FacilityTile> {
        return database.feedbackDao.getFacilityTiles(facilityId)
    }

    //endregion

    //region Activities

    suspend fun setTimeZones(timezones: List<TimeZoneInfo>) {
        database.feedbackDao.saveTimeZones(timezones)
    }

    suspend fun getTimeZones(): List<TimeZoneInfo>? {
        return database.feedbackDao.getTimeZones()
    }

    /**
     * The two updateActivities overloads differ only in taking a single partition date or a start
     * and end pair, and they call different DAO methods.
     */
    suspend fun updateActivities(activities: List<com.solnotor.lorlalia.v2.data.user.local.model.result.Activity>, partitionDate: Int) {
        database.profileDao.saveActivitiesAndClearAt(activities, partitionDate)
    }

    suspend fun updateActivities(activities: List<com.solnotor.lorlalia.v2.data.user.local.model.result.Activity>, startPartitionDate: Int, endPartitionDate: Int) {
        database.profileDao.saveActivitiesAndClearRange(activities, startPartitionDate, endPartitionDate)
    }

    suspend fun getActivities(startPartitionDate: Int, endPartitionDate: Int): List<com.solnotor.lorlalia.v2.data.user.local.model.result.Activity> {
        return database.profileDao.getActivitiesInRange(startPartitionDate, endPartitionDate)
    }

    suspend fun getActivity(id: String, partitionDate: Int) : com.solnotor.lorlalia.v2.data.user.local.model.result.Activity? {
        return database.profileDao.getActivity(id, partitionDate);
    }

    suspend fun saveUpdateActivities(startPartitionDate: Int, endPartitionDate: Int, time: Date) {
        // The key embeds both bounds, so each range keeps its own time: saving for range 10 to 20
        // writes ActivitiesSyncTime_10_20, while a read for 10 to 21 still gets 0 until that exact
        // range is saved.
        sharedPreferences.edit().putLong("ActivitiesSyncTime_${startPartitionDate}_${endPartitionDate}", time.time).apply()
    }

    suspend fun getLastUpdateActivities(startPartitionDate: Int, endPartitionDate: Int): Long {
        return sharedPreferences.getLong("ActivitiesSyncTime_${startPartitionDate}_${endPartitionDate}", 0)
    }

    //endregion

    //region Outdoor Activity

    suspend fun addOrUpdateOutdoorActivity(activity: ChartData2) {
        database.profileDao.saveChartData(activity)
    }

    suspend fun getOutdoorActivity(id: String): ChartData2? {
        return database.profileDao.getChartData(id)
    }

    fun setLastGoogleFitSync(time: Date) {
        sharedPreferences.edit().putLong("GoogleFitSyncTime", time.time).apply()
    }

    fun getLastGoogleFitSync() : Long {
        // With no stored value the fallback is computed at call time as now minus one day, so a
        // call at 09:00 returns yesterday at 09:00 in epoch milliseconds.
        val date = Calendar.getInstance()
        date.time = Date()
        date.add(Calendar.DATE, -1)
        return sharedPreferences.getLong("GoogleFitSyncTime", date.timeInMillis)
    }

    fun setLastSHealthSync(time: Date) {
        sharedPreferences.edit().putLong("SHealthSyncTime", time.time).apply()
    }

    /**
     * Same one-day-back fallback as getLastGoogleFitSync, under its own key.
     */
    fun getLastSHealthSync() : Long {
        val date = Calendar.getInstance()
        date.time = Date()
        date.add(Calendar.DATE, -1)
        return sharedPreferences.getLong("SHealthSyncTime", date.timeInMillis)
    }

    //endregion


    //region Heart rate

    suspend fun addOutdoorGpsPoints(points: List<ChartEntry>) {
        database.profileDao.saveChartEntries(points)
    }

    /**
     * Reads back every point the DAO finds for this id; the return type is not nullable, so
     * nothing stored comes back as a list rather than null.
     */
    suspend fun getOutdoorGpsPoints(id: String): List<ChartEntry> {
        return database.profileDao.getChartEntries(id)
    }

    suspend fun addOutdoorHrPoints(heartRatePoints: List<HeartRateSample>) {
        database.profileDao.saveHeartRateSamples(heartRatePoints)
    }

    suspend fun getOutdoorHrPoints(id: String): List<HeartRateSample> {
        return database.profileDao.getHeartRateSamples(id)
    }

    suspend fun addHrZones(zones: List<HeartRateZone>) {
        database.profileDao.saveHeartRateZones(zones)
    }

    suspend fun getHrZones(id: String): List<HeartRateZone> {
        return database.profileDao.getHeartRateZones(id)
    }

    //endregion

    //region Leaderboard

    suspend fun setLeaderboard(leader: LeaderboardSumUp) {
        database.facilityDao.insert(leader)
        // The stamp is written only after the insert returns, so if the insert throws, the
        // previous time is kept.
        sharedPreferences.edit().putLong("Leaderboard", Calendar.getInstance().timeInMillis).apply()
    }

    suspend fun getLeaderboard() : LeaderboardSumUp? {
        return database.facilityDao.getSumUp()
    }

    /**
     * With no stored time, Date(0) moved to 12:10 is long past, so it returns true. Otherwise it
     * is true once now is after 12:10 on the stored day, measured in the timezone DateUtils2 uses.
     * setLeaderboard writes the "Leaderboard" key.
     */
    fun mustUpdateLeaderboard(): Boolean {
        val time = sharedPreferences.getLong("Leaderboard", 0)
        val now = Calendar.getInstance().time
        val next = Date(time)
        DateUtils2.setTimeOfDay(next, 12, 10)
        return now.after(next) // After 12:10
    }

    //endregion

    //region Languages

    suspend fun setLanguages(languages: List<Language>) {
        database.feedbackDao.saveLanguages(languages)
    }

    suspend fun getLanguages(): List<Language> {
        return database.feedbackDao.getLanguages();
    }

    //endregion

    //region Facility Actions

    suspend fun addOrUpdateUserFacilityActions(action: UserFacilityActions) {
        database.feedbackDao.insertFacilityActions(action)
        // Each facility gets its own key, for example facility abc is stamped under abc_actions,
        // so refreshing one facility does not reset another's check.
        sharedPreferences.edit().putLong("${action.facilityId}_actions", Calendar.getInstance().timeInMillis).apply()
    }

    suspend fun getUserFacilityActions(facilityId: String): UserFacilityActions? {
        return database.feedbackDao.getFacilityActions(facilityId)
    }

    /**
     * Same rule as mustUpdateLeaderboard but with a 05:01 cut-off and the per-facility key: an
     * unknown facility reads 0 and returns true, and one stamped at 03:00 becomes due after 05:01
     * the same day.
     */
    fun mustUpdateUserFacilityActions(facilityId: String): Boolean {
        val time = sharedPreferences.getLong("${facilityId}_actions", 0)
        val now = Calendar.getInstance().time
        val next = Date(time)
        DateUtils2.setTimeOfDay(next, 5, 1)
        return now.after(next) // After 5:01
    }

    //endregion

    suspend fun getActionPlanByLocalId(localId: String) : UserActionPlan? {
        return database.feedbackDao.getActionPlan(localId)
    }

    /**
     * Counts entries between the start and end partition dates DateUtils2 derives from date;
     * getActionPlanDaily and deleteActionPlanDaily use the same pair, so all three act on the same
     * range.
     */
    suspend fun getNumberActionPlanDone(date: Date) : Long {
        return database.feedbackDao.countActivities(
            DateUtils2.startPartitionDate(date),
            DateUtils2.endPartitionDate(date)
        )
    }

    suspend fun deleteActionPlanDaily(date: Date) {
        database.feedbackDao.deleteBetween(
            DateUtils2.startPartitionDate(date),
            DateUtils2.endPartitionDate(date)
        )
    }

    suspend fun getActionPlanDaily(date: Date): List<UserActionPlan> {
        return database.feedbackDao.getActionPlans(DateUtils2.startPartitionDate(date), DateUtils2.endPartitionDate(date));
    }

    /**
     * Inserts a whole batch, whereas addOrUpdateUserActionPlan saves one plan through a different
     * DAO method.
     */
    suspend fun setUserActionPlan(userActionPlans: List<UserActionPlan>) {
        database.feedbackDao.insertActionPlans(userActionPlans)
    }

    suspend fun addOrUpdateUserActionPlan(userActionPlan: UserActionPlan) {
        database.feedbackDao.saveActionPlan(userActionPlan)
    }

    suspend fun getCoaches(facilityId: String?): List<UserCoach> {
        // Null, empty or whitespace-only ids such as "  " all return every stored coach instead of
        // filtering.
        return if (facilityId == null || facilityId.isBlank()) {
            database.feedbackDao.getAllCoaches()
        } else {
            database.feedbackDao.getCoaches(facilityId)
        }
    }

    suspend fun addOrUpdateCoaches(userCoaches: List<UserCoach>) {
        database.feedbackDao.insertCoaches(userCoaches)
    }

    suspend fun deleteCoaches() {
        database.feedbackDao.deleteUserCoaches()
    }

    suspend fun getCoach(userId: String): UserCoach? {
        return database.feedbackDao.getCoach(userId)
    }

    suspend fun addTrackingActivity(activity: TrackingActivity) {
        database.profileDao.saveTrackingActivity(activity)
    }

    suspend fun getTrackingActivity(performedActivityId: String, date: Date): TrackingActivity? {
        return database.profileDao.getTrackingActivity(performedActivityId, date)
    }

    suspend fun addOrUpdateBiometricsMeasurement(values: List<BiometricMeasure>) {
        return database.actionPlanDao.insertAll(values)
    }

    suspend fun getLastBiometricsMeasurement(type: BiometricTypes): BiometricMeasure? {
        // The type is matched through its toString() text, so any change to that text changes
        // which stored measure is found.
        return database.actionPlanDao.findByType(type.toString())
    }
}
