package app.client

import app.result.Result
import retrofit2.HttpException

/**
 * The call form `PermissionResultUtils.x(result)` of the Result helpers in PermissionResultUtils.kt.
 */
object PermissionResultUtils {

    fun <T> isSuccess(result: Result<T?>): Boolean = result.isSuccess

    fun <T> getDataOrNull(result: Result<T?>): T? = result.getDataOrNull()

    fun <T> getErrorMessage(result: Result<T?>, defaultError: String? = null): String? = result.getErrorMessage(defaultError)

    fun <T> getHttpException(result: Result<T?>): HttpException? = result.getHttpException()

    fun <T> getOrThrow(result: Result<T>): T = result.getOrThrow()

    fun <T, R> map(result: Result<T>, transform: (T) -> R): Result<R> = result.map(transform)
}
