/*
 * Pairs a value with a status, an optional message and an optional exception. The companion builds
 * the loading, success and error states that NetworkBoundResource emits and ResourceObserver
 * dispatches on.
 */
package app.network

import com.solnotor.lorlalia.sdk.android.arch.core.Status

/**
 * A generic class that holds a value with its loading status.
 */
data class Resource2<out T>  (val status: Status = Status.LOADING,
                          val data: T? = null,
                          var message: String? = null,
                          val exception : Throwable? = null
){
    companion object factory {

        fun <T> success(data: T): Resource2<T> {
            return Resource2(Status.SUCCESS, data)
        }

        fun <T> loading(): Resource2<T> {
            return Resource2(Status.LOADING)
        }

        fun <T> error(msg: String, data: T? = null) : Resource2<T> {
            return Resource2(Status.ERROR, data, msg)
        }

        /**
         * The message is copied from the exception and may be null, and data stays null.
         */
        fun <T> errorFrom(exception: Throwable) : Resource2<T> {
            return Resource2(Status.ERROR, exception = exception, message = exception.message)
        }
    }
}
