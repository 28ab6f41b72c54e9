package app.network

/**
 * Common class used by API responses.
 *
 * @param <T> the type of the response object
 */
sealed class ApiResponse<T> {
    companion object factory {

        // A null body yields an empty error response.
        fun <T> success(o: T?): ApiResponse<T> {
            return if (o != null) ApiSuccessResponse(o)
            else ApiErrorResponse()
        }

        /**
         * The exception itself is kept as throwable, and a missing message becomes an empty
         * string.
         */
        fun <T> error(error: Throwable): ApiErrorResponse<T> {
            val message = error.message ?: ""
            return ApiErrorResponse(errorMessage = message, throwable = error)
        }
    }
}
