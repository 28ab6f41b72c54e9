/*
 * Builds a LiveData that first emits loading, then data read from local storage, optionally
 * refreshed from the network first. Subclasses supply the four hooks, and asLiveData runs them on
 * the IO dispatcher. After a successful call the body is saved and then read back, so emitted data
 * comes from loadFromDb, never from the response.
 */
package app.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers

/**
 * A generic class that can provide a resource backed by both the local database and the network.
 */
// When cacheEnabled is set the network is always queried; otherwise shouldFetch decides.
abstract class NetworkBoundResource<ResultType, RequestType> @JvmOverloads constructor(private val cacheEnabled: Boolean = false) {

    private suspend fun loadLocal() : ResultType?{
            return loadFromDb()
    }

    private suspend fun loadAndDispatchLocalData(collector: LiveDataScope<Resource2<ResultType>>){
        loadLocal().apply {
                // A null local result is reported as an error with an empty message, not as a
                // success with no data.
                if (this != null) collector.emit(Resource2.factory.success(this))
                else collector.emit(Resource2.factory.error(""))
        }
    }

    private suspend fun network(collector: LiveDataScope<Resource2<ResultType>>) {
            val apiResponse = createCall()
            when (apiResponse) {
                is ApiSuccessResponse<RequestType> -> {
                    // Saving first means the reload that follows sees the fresh network data.
                    saveCallResult(apiResponse.body)
                    loadAndDispatchLocalData(collector)
                }
                is ApiErrorResponse<RequestType> -> {
                    // Report the error together with whatever is stored locally.
                    loadLocal().apply {
                            // The error carries the stored data, which may be null, so observers
                            // can still show cached content alongside the message.
                            collector.emit(Resource2.factory.error(apiResponse.errorMessage, this))
                    }
                }
                else -> {
                }
            }
    }

    protected abstract suspend fun shouldFetch(data: ResultType?): Boolean

    protected abstract suspend fun saveCallResult(item: RequestType)

    protected abstract suspend fun loadFromDb(): ResultType?

    protected abstract suspend fun createCall(): ApiResponse<RequestType>

    fun asLiveData(): LiveData<Resource2<ResultType>> = liveData(Dispatchers.IO) {
        emit(Resource2.factory.loading())
        // With cacheEnabled set, the local read and shouldFetch are skipped and the network result
        // decides what is emitted.
        if (cacheEnabled) {
            network(this@liveData)
        } else {
            val disk = loadLocal()
            // shouldFetch receives the local value, possibly null, and returning false emits that
            // value without any network call.
            if (shouldFetch(disk)) {
                network(this@liveData)
            } else {
                disk.apply {
                    if (this != null) emit(Resource2.factory.success(this))
                    else emit(Resource2.factory.error(""))
                }
            }
        }
    }
}
