/*
 * Returns the errorType of a Failure whose bundle is an ErrorResponse, otherwise null.
 */
package app.errors

import app.result.Failure
import app.result.Result
import com.solnotor.lorlalia.sdk.android.apis.model.ErrorResponse

fun <T> Result<T>.errorMessageOf(): String? = (this as? Failure<T>)?.run {
    if (bundle is ErrorResponse) bundle.errorType else null
}
