package app.network

/**
 * Failed API response carrying an error message and, optionally, a payload and its cause.
 */
data class ApiErrorResponse<T>(
        val errorMessage: String = "",
        val any: Any? = null,
        val throwable: Throwable? = null
) : ApiResponse<T>()
