package app.client

import android.content.Context
import app.auth.AccountHelper
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.ErrorResponse
import com.solnotor.lorlalia.sdk.android.apis.model.NewErrorResponse
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse as CommonApiResponse
import java.io.Reader
import retrofit2.HttpException
import retrofit2.Response

/**
 * Converts an SDK response into an [ApiResponse]: a success when there are no errors and data is
 * present, otherwise an [ApiErrorResponse] carrying the first error message and the error list.
 */
fun <T> CommonApiResponse<T>.toApiResponse(): ApiResponse<T> =
    if (errors.isNullOrEmpty() && data != null) {
        // Success only when the error list is null or empty and data is non-null; an empty error
        // list with null data falls through to an error.
        ApiSuccessResponse(data)
    } else {
        // Uses an empty message when there are no errors (for example, data was null) or the first
        // error has no message.
        ApiErrorResponse(errors?.firstOrNull()?.errorMessage ?: "", errors)
    }

/**
 * Maps a successful [ApiResponse] payload to a new type while preserving both success and error
 * outcomes.
 *
 * The [transform] lambda is only invoked for [ApiSuccessResponse.getBody]; error responses keep their
 * message and payload, any other variant becomes an [ApiErrorResponse].
 */
fun <T, R> ApiResponse<T>.map(transform: (T) -> R): ApiResponse<R> = when (this) {
    is ApiSuccessResponse -> ApiSuccessResponse(transform(this.body))
    is ApiErrorResponse -> ApiErrorResponse(this.errorMessage, this.any)
    else -> ApiErrorResponse("ApiResponse conversion not valid: $this")
}

/**
 * Maps an SDK response into an [ApiResponse], transforming the data with [transform] when there are
 * no errors and data is present, otherwise returning the first error message and the error list.
 */
fun <T, R> CommonApiResponse<T>.map(transform: (T) -> R): ApiResponse<R> =
    if (errors.isNullOrEmpty() && data != null) {
        // Runs transform only on the success path, so it never receives null data.
        ApiSuccessResponse(transform(data))
    } else {
        ApiErrorResponse(errors?.firstOrNull()?.errorMessage ?: "", errors)
    }

/**
 * Combines two responses with [result] when [predicate] accepts them (by default when both are
 * successful); otherwise returns an error response.
 */
fun <X : Any, Y : Any, Z : Any> zip(
    respX: ApiResponse<X>,
    respY: ApiResponse<Y>,
    predicate: (ApiResponse<X>, ApiResponse<Y>) -> Boolean = { firstResponse, secondResponse ->
        firstResponse is ApiSuccessResponse && secondResponse is ApiSuccessResponse
    },
    result: (X, Y) -> Z
): ApiResponse<Z> =
    if (!predicate(respX, respY)) {
        // Any rejected pair becomes an error with a message-less Exception; the original error
        // messages are not carried over.
        ApiResponse.error(Exception())
    } else {
        // The casts assume the predicate accepted only success responses; a custom predicate that
        // accepts an error response makes this throw ClassCastException.
        ApiResponse.success(result((respX as ApiSuccessResponse).body, (respY as ApiSuccessResponse).body))
    }

/**
 * Unwraps a [BaseResponse] into an [ApiResponse]. HTTP-level errors are parsed with `manage()`; an
 * empty body or a non-empty `errors` array is surfaced as an [ApiErrorResponse].
 */
fun <T> Response<BaseResponse<T>>.handleBaseResponse(
    context: Context?
): ApiResponse<T> {
    // A 2xx status is not enough for success: the body can still carry an errors array.
    return if (isSuccessful) {
        val body = body()
        if (body == null) {
            // An empty 2xx body is reported as an error with default fields.
            ApiErrorResponse()
        } else {
            // Stores the token before checking errors, so a response that reports errors still
            // updates the saved token.
            reportServerMessage(body.token, context)
            val errs = body.errors
            val data = body.data
            if (errs.isNullOrEmpty() && data != null) {
                // Success requires non-null data; a body with neither errors nor data is an error.
                ApiSuccessResponse(data)
            } else {
                ApiErrorResponse(
                    errs?.firstOrNull()?.errorMessage ?: "",
                    errs
                )
            }
        }
    } else {
        // Non-2xx responses are expected to carry an error body, which manage parses; the
        // HttpException keeps the status code available.
        val reader = errorBody()!!.charStream()
        manage(reader, e = HttpException(this))
    }
}

/**
 * Retrofit extension for raw payload endpoints.
 *
 * When the body is a [BaseResponse] its token is stored and a non-empty `errors` array is surfaced as
 * an [ApiErrorResponse]; otherwise the body itself is the success value.
 */
fun <T : Any> Response<T>.toApiResponse(context: Context? = null): ApiResponse<T> =
    if (isSuccessful) {
        val body = body()
        if (body == null) {
            ApiErrorResponse()
        } else {
            // Bodies that are not a BaseResponse have no token or errors, so they go straight to
            // success.
            val baseResponse = body as? BaseResponse<*>
            reportServerMessage(baseResponse?.token, context)
            val errors = baseResponse?.errors
            // The error check applies only to BaseResponse bodies; for other types errors is null
            // here.
            if (!errors.isNullOrEmpty()) {
                ApiErrorResponse(errors.firstOrNull()?.errorMessage ?: "", errors)
            } else {
                ApiSuccessResponse(body)
            }
        }
    } else {
        // Same error-body path as handleBaseResponse.
        manage(errorBody()!!.charStream(), e = HttpException(this))
    }

private fun reportServerMessage(message: String?, context: Context?) {
    // Blank tokens and a missing context are ignored, so an absent token never overwrites the
    // saved one.
    if (!message.isNullOrBlank() && context != null) {
        AccountHelper.setAuthToken2(context, AccountHelper.getSavedAccount(context), message)
    }
}

/**
 * Normalizes error bodies coming from the backend into [ApiErrorResponse] while being resilient
 * to unexpected payloads (empty strings, null fields, or JSON inconsistencies).
 *
 * The function never throws because higher layers rely on receiving an ApiResponse object even
 * when the payload cannot be parsed.
 */
private fun <T> manage(errorBodyCharStream: Reader, context: Context? = null, e: Throwable? = null): ApiErrorResponse<T> {
    try {
        // The stream can be read only once, so the text is kept and reused for each format attempt
        // below.
        val errorBodyString = errorBodyCharStream.readText()
        // Built on each call; the custom factory is needed to parse the backend error types.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        var backendError: List<NewErrorResponse>? = null
        try {
            backendError = moshi.adapter<List<NewErrorResponse>>(
                Types.newParameterizedType(MutableList::class.java, NewErrorResponse::class.java)
            ).fromJson(errorBodyString)
        } catch (ignored: Exception) {
            // Not a list of errors, the other formats are tried below
        }

        // A parsed list takes priority even when it is empty; in that case the message is empty.
        if (backendError != null){
            return ApiErrorResponse(backendError.firstOrNull()?.errorMessage ?: "", backendError, e)
        }else{
            var errorResponse : ErrorResponse? = null

            try {
                errorResponse = moshi.adapter<ErrorResponse>(
                    ErrorResponse::class.java
                ).fromJson(errorBodyString)
            } catch (ignored: Exception) {
                // Not a single error object
            }
            // A single error object is accepted only when it has a non-blank message; otherwise
            // the BaseResponse format is tried next.
            if (errorResponse?.message?.isNotBlank() == true) {
                return ApiErrorResponse(errorResponse.message!!, errorResponse, e)
            }

            var bodyResponse : BaseResponse<*>? = null

            try {
                bodyResponse = moshi.adapter<BaseResponse<*>>(
                    object : TypeToken<BaseResponse<String>>() {}.type
                ).fromJson(errorBodyString)
            } catch (ignored: Exception) {
                // Not a base response either
            }

            // The context parameter defaults to null and no caller here passes one, so this does
            // not store the token when called from this file.
            reportServerMessage(bodyResponse?.token, context)

            return ApiErrorResponse(
                bodyResponse?.errors?.firstOrNull()?.errorMessage ?: "",
                bodyResponse?.errors,
                e
            )
        }
    } catch (ignored: Exception) {
        // Falls back to an empty error below
    }
    // Reached when reading the stream or building the response throws. The HttpException is still
    // attached.
    return ApiErrorResponse("", null, e)
}
