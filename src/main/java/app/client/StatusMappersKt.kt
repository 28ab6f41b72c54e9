package app.client

import com.solnotor.lorlalia.sdk.android.arch.core.Status
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import app.result.Failure
import app.result.Result
import app.result.Success

/**
 * Applies [transform] to the payload of a [Resource2] while respecting the resource status. Loading
 * resources become a new loading resource, and both Success/Error statuses propagate their message
 * and exception metadata.
 */
inline fun <T : Any, R : Any> Resource2<T>.map(transform: (T) -> R): Resource2<R> =
    when (status) {
        // The payload is dropped while loading; the transform is not applied to partial data.
        Status.LOADING -> Resource2.loading()
        // transform runs only when data is non-null, so an error resource may keep null data.
        Status.SUCCESS, Status.ERROR -> Resource2(status, data?.let(transform), message, exception)
    }

/**
 * Bridges [ApiResponse] instances to [Resource2]. Error responses whose payload is a [Throwable]
 * become errors built from it, keeping a non-empty message; other errors carry only the message.
 */
fun <T : Any> ApiResponse<T>.toResource(): Resource2<T> =
    when (this) {
        is ApiSuccessResponse -> Resource2.success(this.body)
        is ApiErrorResponse -> {
            // A Throwable payload keeps its exception details in the resource.
            if (this.any is Throwable) {
                Resource2.errorFrom<T>(this.any).apply {
                    // Overrides the exception-derived message only when the response has its own
                    // non-empty message.
                    if (this@toResource.errorMessage.isNotEmpty()) {
                        message = this@toResource.errorMessage
                    }
                }
            } else {
                // Non-throwable payloads, such as backend error lists, are dropped; only the
                // message is kept.
                Resource2.error(this.errorMessage)
            }
        }
    }

/**
 * Transforms a successful [ApiResponse] while delegating errors through without touching the
 * payload, keeping value-based semantics.
 */
inline fun <T : Any, R : Any> ApiResponse<T>.toResource(transform: (T) -> R): Resource2<R> =
    when (this) {
        is ApiSuccessResponse -> Resource2.success(transform(this.body))
        is ApiErrorResponse -> Resource2.error(this.errorMessage)
    }

/**
 * A failure with an exception prefers it over the plain message; any Result subtype not handled
 * here becomes a RuntimeException error.
 */
fun <X : Any> Result<X>.toResource(): Resource2<X> {
    return when (this) {
        is Success -> Resource2.success(data)
        is Failure -> exception?.let { Resource2.errorFrom(it) } ?: Resource2.error(message)
        else -> Resource2.errorFrom(RuntimeException("Result instance not valid: $this"))
    }
}
