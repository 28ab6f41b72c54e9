package app.network

/**
 * Successful API response holding its body.
 */
data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
