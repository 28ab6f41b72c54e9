/*
 * A failed result that carries a message, with an optional cause and an extra bundle.
 */
package app.result

data class Failure<T>(val message: String, val exception: Throwable? = null, val bundle: Any? = null) :
    Result<T>()
