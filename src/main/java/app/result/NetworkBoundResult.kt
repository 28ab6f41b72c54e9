/*
 * Produces a Result by reading the local store. When the subclass rules call for it, it fetches
 * from the network, saves the response and reads the store again.
 */
package app.result

import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse

// Serves data from the local store, refreshing it from the network when required.
abstract class NetworkBoundResult<ResultType, RequestType>(private val networkOnly: Boolean = false) {

    /**
     * With networkOnly, the store is skipped from the start. Otherwise shouldFetch receives the
     * stored value, which may be null.
     */
    suspend fun getResult(): Result<ResultType> = when {
        networkOnly -> fetchFromNetwork()
        else -> {
            val dbResult = loadFromDb()
            if (shouldFetch(dbResult)) {
                fetchFromNetwork()
            } else {
                when {
                    dbResult != null -> Result.success(dbResult)
                    else -> Result.error("")
                }
            }
        }
    }

    private suspend fun fetchFromNetwork() =
        when (val apiResponse = createCall()) {
            is ApiSuccessResponse -> {
                // Successful data is always returned from the store after saving, never directly
                // from the response body. A null reread becomes an error with an empty message.
                saveCallResult(apiResponse.body)
                val dbResult = loadFromDb()
                when {
                    dbResult != null -> Result.success(dbResult)
                    else -> Result.error("")
                }
            }
            is ApiErrorResponse -> Result.error(apiResponse.errorMessage)
        }

    protected abstract suspend fun createCall(): ApiResponse<RequestType>

    protected abstract suspend fun loadFromDb(): ResultType?

    protected abstract suspend fun saveCallResult(item: RequestType)

    protected abstract suspend fun shouldFetch(data: ResultType?): Boolean
}
