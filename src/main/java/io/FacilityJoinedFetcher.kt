/*
 * Answers whether the given facility is among the user's stored facilities. It fetches the chain's
 * facility list from the network only when nothing is stored yet, then saves that list.
 */
package io

import app.ext.getChainId
import app.network.ApiResponse
import app.network.NetworkBoundResource
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import mapper.DataMappers

class FacilityJoinedFetcher(
    private val repository: UserRepository2,
    private val facilityId: String
) :
    NetworkBoundResource<Boolean, List<Facility3>>() {
    override suspend fun createCall(): ApiResponse<List<Facility3>> {
        return repository.service.getFacilitiesByChain(
            repository.context.getChainId() ?: ""
        )
    }

    override suspend fun saveCallResult(item: List<Facility3>) {
        // Facilities the mapper returns null for are dropped before storing.
        repository.storage.setUserFacilities(item.mapNotNull { DataMappers.toFacilityItem(it) })
    }

    override suspend fun shouldFetch(data: Boolean?): Boolean {
        return data == null
    }

    override suspend fun loadFromDb(): Boolean? {
        val items = repository.storage.getUserFacilities()
        // null means no facilities are stored yet, which triggers a fetch
        return if (items.isEmpty()) null else items.firstOrNull { it.getFacilityId() == facilityId } != null
    }
}
