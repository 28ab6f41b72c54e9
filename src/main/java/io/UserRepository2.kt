package io

import app.ext.addToDate
import app.ext.getChainId
import app.ext.toDayOfYear
import app.model.UserCoach
import app.network.ApiResponse
import app.network.NetworkBoundResource
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUserActions
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import com.solnotor.lorlalia.sdk.android.device.model.DeviceModel
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItem
import com.solnotor.lorlalia.sdk.android.training.model.UserAction
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import mapper.toActivities
import mapper.toFacilityItem
import mapper.toTagGroup
import mapper.toUserAccount
import mapper.toUserActionPlan

class UserRepository2 {
    inner class FacilityActionResource(
        private val userId: String,
        private val actionName: String
    ) : NetworkBoundResource<Boolean, FacilityUserActions>() {
        override suspend fun createCall(): ApiResponse<FacilityUserActions> {
            return service.getFacilityActions(userId)
        }

        override suspend fun loadFromDb(): Boolean? {
            return storage.getUserFacilityActions(userId)?.actions?.contains(actionName)
        }

        override suspend fun saveCallResult(item: FacilityUserActions) {
            storage.addOrUpdateUserFacilityActions(item.toTagGroup())
        }

        /**
         * A null result means no actions are stored for this user, which forces a fetch.
         */
        override suspend fun shouldFetch(data: Boolean?): Boolean = data == null ||
            storage.mustUpdateUserFacilityActions(userId)
    }

    inner class ActionPlanDailyResource(
        private val date: Date,
        shouldFetch: Boolean
    ) : NetworkBoundResource<List<UserActionPlan>, List<UserAction>>(shouldFetch) {
        override suspend fun createCall(): ApiResponse<List<UserAction>> {
            return service.getActionPlanDaily(date)
        }

        override suspend fun loadFromDb(): List<UserActionPlan>? {
            return storage.getActionPlanDaily(date)
        }

        override suspend fun saveCallResult(item: List<UserAction>) {
            // Existing entries for the date are removed first so actions missing from the new
            // response do not survive in storage.
            storage.deleteActionPlanDaily(date)
            val userActionPlan = item.map { it.toUserActionPlan(date) }
            storage.setUserActionPlan(userActionPlan)
        }

        /**
         * Only the first entry is checked for being overdue; an empty list is handled before
         * indexing, so list[0] cannot fail here.
         */
        override suspend fun shouldFetch(list: List<UserActionPlan>?): Boolean = list == null ||
                list.isEmpty() || list[0].isOverdue()
    }

    /**
     * Resource that handles the flow to get the user Activities
     */
    class ActivitiesResource(
        private val startDate: Date,
        private val endDate: Date,
        private val repository: UserRepository2,
        shouldFetch: Boolean
    ) : NetworkBoundResource<List<Activity>, List<LogbookItem>>(shouldFetch) {

        val startDay = startDate.toDayOfYear()
        val endDay = endDate.toDayOfYear()

        /**
         * Captured once when the resource is built, so every freshness check and the saved update
         * time use this same instant, not the time the call finishes.
         */
        val currentDay = Calendar.getInstance().time

        override suspend fun createCall(): ApiResponse<List<LogbookItem>> {
            return repository.service.getActivities(startDay, endDay)
        }

        override suspend fun loadFromDb(): List<Activity>? {
            return repository.storage.getActivities(startDay, endDay)
        }

        override suspend fun saveCallResult(item: List<LogbookItem>) {
            val activities = item.toActivities()
            repository.storage.updateActivities(activities, startDay, endDay)
            // Records the fetch time per start/end day pair; shouldFetch reads it back through
            // getLastUpdateActivities with the same pair, so both must use identical keys.
            repository.storage.saveUpdateActivities(startDay, endDay, currentDay)
        }

        override suspend fun shouldFetch(list: List<Activity>?): Boolean {
            if (list == null) return true

            val lastUpdate = repository.storage.getLastUpdateActivities(startDay, endDay)
            // A zero or negative stored time is treated as never updated and always triggers a
            // fetch.
            if (lastUpdate <= 0) return true

            // The allowed age of the cached data depends on whether the range contains the current day
            val diff = Date(lastUpdate)
            // The range test is strict on both ends, so a current day exactly equal to startDate
            // or endDate takes the 7-day branch, not the 5-minute one.
            if (startDate < currentDay && currentDay < endDate) {
                diff.addToDate(Calendar.MINUTE, 5)
            } else {
                diff.addToDate(Calendar.DATE, 7)
            }
            // Example: last update at 10:00 on a range covering today gives a limit of 10:05, so a
            // read at 10:06 refetches; a past range updated on the 1st stays cached until after
            // the 8th.
            return currentDay.time > diff.time
        }
    }

    /**
     * Resource that handles getting all the user facilities associated with the logged account (chain)
     */
    inner class UserFacilitiesResource(
        private val searchText: String,
        private val facilityType: FacilityItem.FacilityType?,
        shouldFetch: Boolean
    ) :
        NetworkBoundResource<List<FacilityItem>, List<Facility3>>(shouldFetch) {
        override suspend fun createCall(): ApiResponse<List<Facility3>> {
            // A missing chain id becomes an empty string instead of null.
            val chainId = context.getChainId().orEmpty()
            return service.getFacilities(chainId)
        }

        override suspend fun loadFromDb(): List<FacilityItem> {
            var facilities = storage.getUserFacilities()
            // A blank search keeps every facility; otherwise only exact matches on facility id or
            // owner name remain.
            if (searchText.isNotBlank()) {
                facilities = facilities.filter {
                    it.facilityId == searchText || it.ownerName == searchText
                }
            }
            facilityType?.let { type ->
                facilities = facilities.filter { type == it.facilityType }
            }
            return facilities.sortedWith(FacilityItemComparator())
        }

        override suspend fun saveCallResult(item: List<Facility3>) {
            val facilityItems = mutableListOf<FacilityItem>()
            item.forEach {
                // Facilities whose mapping returns null are dropped rather than stored.
                it.toFacilityItem()?.let { facilityItem ->
                    facilityItems.add(facilityItem)
                }
            }
            storage.setUserFacilities(facilityItems)
        }

        override suspend fun shouldFetch(data: List<FacilityItem>?): Boolean {
            // Expiry is judged by the first item of the filtered, sorted list, so the outcome can
            // depend on searchText and facilityType.
            return data == null || data.isEmpty() || data[0].isExpired
        }
    }

    internal class FacilityItemComparator : Comparator<FacilityItem> {
        override fun compare(o1: FacilityItem, o2: FacilityItem): Int {
            return compareValues(o1.website, o2.website)
        }
    }

    private object TrueResultMapper: ((DeviceModel) -> Boolean) {
        override fun invoke(p1: DeviceModel): Boolean {
            return true
        }
    }

    /**
     * Resource that handles the flow to get a user trainer
     */
    inner class CoachResource(private val coachId: String, shouldFetch: Boolean) :
        NetworkBoundResource<UserCoach, List<StaffMember>>(shouldFetch) {
        override suspend fun createCall(): ApiResponse<List<StaffMember>> {
            return service.getCoaches()
        }

        override suspend fun loadFromDb(): UserCoach? = storage.getCoach(coachId)

        override suspend fun saveCallResult(item: List<StaffMember>) {
            // All stored coaches are cleared before saving, so the stored set mirrors the latest
            // response.
            storage.deleteCoaches()
            storage.addOrUpdateCoaches(item.map { it.toUserAccount() })
        }

        /**
         * A coach flagged as recent still triggers a fetch, just like a missing one.
         */
        override suspend fun shouldFetch(coach: UserCoach?) = coach == null || coach.isRecent
    }
}
