package app.client

import app.network.ApiResponse
import app.network.Resource2
import app.result.Result

/**
 * Bridges of the payments repository from the service's [ApiResponse] to [Result] and [Resource2],
 * mapping the payload with the given mapper on success.
 */
fun <T, R> adjustApiResultToResult(response: ApiResponse<T>, mapper: (T) -> R): Result<R> =
    response.mapResult(mapper)

fun <T> ApiResponse<T>.asResult(): Result<T> = toResult()

fun <T, R> mapResponse(response: ApiResponse<T>, transform: (T) -> R): ApiResponse<R> =
    response.map(transform)

fun <T : Any, R : Any> toMappedResource(response: ApiResponse<T>, mapper: (T) -> R): Resource2<R> =
    response.toResource(mapper)
