/*
 * Reads, saves and deletes calendar event filters in local storage, exposing each operation as
 * LiveData. Every public method creates its own LiveData, posts a loading value and hands the work
 * to a private worker on the disk executor, which posts success or error once storage returns.
 * getLastAppliedOrDefaultFilter chains two of these: when no applied filter exists it switches to
 * the main thread, starts findOrCreateDefaultFilter and attaches that LiveData as a source of its
 * MediatorLiveData, so the default filter arrives through forwardResult.
 */
package app.calendar4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.network.AppExecutors
import app.network.Resource2
import app.storage.BaseServiceRepository
import com.solnotor.lorlalia.v2.data.calendar.local.FiltersStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter

class CalendarFilterRepository(storage: FiltersStorage, service: ApiService) :
    BaseServiceRepository<FiltersStorage, ApiService>(storage, service) {

    fun saveFilter(filter: CalendarEventFilter): LiveData<Resource2<Boolean>> {
        val data = MutableLiveData<Resource2<Boolean>>()
        // LiveData may merge this postValue with the worker's if both arrive before the main
        // thread runs, so observers can see only the final result.
        data.postValue(Resource2.loading())
        AppExecutors.diskIO.execute {
            addFilterAsync(filter, data)
        }
        return data
    }

    fun deleteFilter(id: String): LiveData<Resource2<Boolean>> {
        val data = MutableLiveData<Resource2<Boolean>>()
        data.postValue(Resource2.loading())
        AppExecutors.diskIO.execute {
            removeFilterAsync(id, data)
        }
        return data
    }

    fun getFilter2(filterId: String): LiveData<Resource2<CalendarEventFilter>> {
        val data = MutableLiveData<Resource2<CalendarEventFilter>>()
        data.postValue(Resource2.loading())
        AppExecutors.diskIO.execute {
            loadFilterAsync(filterId, data)
        }

        return data
    }


    fun getFilters2(
        facilityIdForDefaultFilter: String,
        defaultName: String
    ): LiveData<Resource2<List<CalendarEventFilter>>> {
        val data = MutableLiveData<Resource2<List<CalendarEventFilter>>>()
        data.postValue(Resource2.loading())
        AppExecutors.diskIO.execute {
            loadFiltersAsync(data, facilityIdForDefaultFilter, defaultName)
        }
        return data
    }


    fun getLastAppliedOrDefaultFilter(
        facilityIdForDefaultFilter: String,
        defaultName: String
    ): LiveData<Resource2<CalendarEventFilter>> {
        // A MediatorLiveData so that the fallback default filter's LiveData can be attached to it
        // later as a source.
        val data = MediatorLiveData<Resource2<CalendarEventFilter>>()
        data.postValue(Resource2.loading())

        AppExecutors.diskIO.execute {
            loadLastAppliedFilterAsync(data, facilityIdForDefaultFilter, defaultName)
        }

        return data
    }

    private fun findOrCreateDefaultFilter(
        facilityId: String,
        defaultName: String
    ): LiveData<Resource2<CalendarEventFilter>> {
        val data = MutableLiveData<Resource2<CalendarEventFilter>>()
        data.postValue(Resource2.loading())
        AppExecutors.diskIO.execute {
            createDefaultFilterAsync(facilityId, data, defaultName)
        }
        return data
    }

    /**
     * Async worker for adding a new filter to the storage.
     * @param filter the [CalendarEventFilter] to be added
     * @param data the [MutableLiveData] used to propagate the outcome
     */
    private fun addFilterAsync(
        filter: CalendarEventFilter,
        data: MutableLiveData<Resource2<Boolean>>
    ) {
        storage.insertFilter(filter)
        // Success(true) is posted once insertFilter returns, whatever the insert did;
        // removeFilterAsync below follows the same rule.
        data.postValue(Resource2.success(true))
    }

    private fun removeFilterAsync(id: String, data: MutableLiveData<Resource2<Boolean>>) {
        storage.removeFilter(id)
        data.postValue(Resource2.success(true))
    }

    private fun createDefaultFilterAsync(
        facilityId: String,
        data: MutableLiveData<Resource2<CalendarEventFilter>>,
        defaultName: String
    ) {

        // Reuses the stored default for the facility if present; otherwise inserts a new one, not
        // editable, as the default lookup finds only filters that are not editable.
        var defaultFilter = storage.getDefaultFilter(facilityId)
        if (defaultFilter == null) {
            defaultFilter = CalendarEventFilter()
            defaultFilter.facilityId = facilityId
            defaultFilter.facilityIds = listOf(facilityId)
            defaultFilter.isEditable = false
            defaultFilter.name = defaultName
            storage.insertFilter(defaultFilter)
        }
        data.postValue(Resource2.success(defaultFilter))
    }


    private fun loadFilterAsync(
        filterId: String,
        data: MutableLiveData<Resource2<CalendarEventFilter>>
    ) {
        val filter = storage.getFilter(filterId)
        if (filter == null) {
            // A missing id is reported as an error with null data rather than as an empty success.
            data.postValue(Resource2.error("Unable to find the filter", null))
        } else {
            data.postValue(Resource2.success(filter))
        }
    }

    private fun loadFiltersAsync(
        data: MutableLiveData<Resource2<List<CalendarEventFilter>>>,
        facilityIdForDefaultFilter: String,
        defaultName: String
    ) {
        // The stored filters are copied into a mutable list so that a newly created filter can be
        // put at the front.
        val filters = ArrayList<CalendarEventFilter>()
        val facilityFilters = storage.getFilters()
        filters.addAll(facilityFilters)

        // Only a filter that covers the facility and is not currently applied counts; an applied
        // filter for the facility still leads to a new one being created.
        val f = filters.firstOrNull {
            it.facilityIds.contains(facilityIdForDefaultFilter) && !it.isApplied
        }

        if (f == null) {
            // This inner f shadows the outer null one. The new filter gets isDefault = false and
            // keeps its constructor value for isEditable, unlike the one createDefaultFilterAsync
            // builds; it is stored and put at index 0 so it comes first in the posted list.
            val f = CalendarEventFilter()
            f.facilityId = facilityIdForDefaultFilter
            f.facilityIds = listOf(facilityIdForDefaultFilter)
            f.isDefault = false
            f.name = defaultName
            storage.insertFilter(f)
            filters.add(0, f)
        }
        data.postValue(Resource2.success(filters))
    }

    private fun loadLastAppliedFilterAsync(
        data: MediatorLiveData<Resource2<CalendarEventFilter>>,
        facilityIdForDefaultFilter: String,
        defaultName: String
    ) {
        val lastFilter = storage.getLastAppliedFilter()

        // A stored filter whose isApplied is false is treated the same as no filter at all.
        if (lastFilter == null || !lastFilter.isApplied) {
            // if there is no applied filter yet, fall back to the default filter of the facility
            AppExecutors.mainThreadExecutor.execute { // Sources can only be added on the main thread
                loadFallbackDefaultAsync(data, facilityIdForDefaultFilter, defaultName)
            }
        } else {
            data.postValue(Resource2.success(lastFilter))
        }
    }

    private fun loadFallbackDefaultAsync(
        data: MediatorLiveData<Resource2<CalendarEventFilter>>,
        facilityIdForDefaultFilter: String,
        defaultName: String
    ) {
        val liveData = findOrCreateDefaultFilter(facilityIdForDefaultFilter, defaultName)
        // The source stays attached, so each value the inner LiveData emits while data is active,
        // loading or the filter, is copied into data.
        data.addSource(liveData) { // add dynamic source
            forwardResult(data, it)
        }
    }

    private fun forwardResult(
        data: MediatorLiveData<Resource2<CalendarEventFilter>>,
        defaultFilter: Resource2<CalendarEventFilter>
    ) {
        // setValue is allowed here because MediatorLiveData calls its source observers on the main
        // thread.
        data.value = defaultFilter
    }
}
