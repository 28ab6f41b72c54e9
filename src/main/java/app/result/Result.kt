/*
 * A sealed result type whose factory builds Success or Failure values and fills Failure messages
 * from plain text or from exceptions.
 */
package app.result

sealed class Result<out T> {

    companion object ResultFactory {
        fun <T> success(data: T): Result<T> = Success(data)

        fun <T> error(msg: String): Result<T> = Failure(msg, RuntimeException(msg))

        fun <T> fromException(exception: Throwable): Result<T> =
            Failure(exception.message ?: "", exception)

        /**
         * The message takes priority over the exception text. If both are null, the message is
         * empty, and the bundle is still kept.
         */
        fun <T> create(message: String?, exception: Throwable?, bundle: Any?): Result<T> {
            return Failure(
                when {
                    message != null -> message
                    exception != null -> exception.message ?: ""
                    else -> ""
                },
                exception,
                bundle
            )
        }
    }
}
