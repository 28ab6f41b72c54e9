/*
 * Keeps the stored coach list in step with the server through NetworkBoundResource. loadFromDb
 * reads the coaches for the facility, shouldFetch decides whether a network call is made, and a
 * successful response replaces the stored coaches.
 */
package io

import app.model.UserCoach
import app.network.ApiResponse
import app.network.NetworkBoundResource
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import mapper.DataMappers

class CoachSync(
    private val repository: UserRepository2,
    private val facilityId: String?,
    forceRefresh: Boolean
) :
    NetworkBoundResource<List<UserCoach>, List<StaffMember>>(forceRefresh) {
    override suspend fun createCall(): ApiResponse<List<StaffMember>> {
        return repository.service.getFacilitiesList()
    }

    override suspend fun saveCallResult(item: List<StaffMember>) {
        // Deleting first means coaches missing from the response are not left in storage.
        repository.storage.deleteCoaches()
        repository.storage.addOrUpdateCoaches(item.map {
            DataMappers.toUserAccount(
                it
            )
        })
    }

    override suspend fun shouldFetch(data: List<UserCoach>?): Boolean {
        // An empty or missing local list always triggers a fetch.
        return data.isNullOrEmpty() || data[0].isRecent
    }

    override suspend fun loadFromDb(): List<UserCoach> {
        return repository.storage.getCoaches(facilityId)
    }

}
