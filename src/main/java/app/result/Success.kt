/*
 * A successful result that wraps the loaded data value.
 */
package app.result

data class Success<T>(val data: T) : Result<T>()
