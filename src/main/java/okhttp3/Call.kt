/*
 * Describes one request's execution, run synchronously with execute or asynchronously with enqueue
 * and a Callback, and cancellable; Factory creates calls from requests.
 */
package okhttp3

import http.Request
import http.Response
import java.io.IOException

interface Call : Cloneable {
    fun request(): Request

    @Throws(IOException::class)
    fun execute(): Response
    fun enqueue(callback: Callback)
    fun cancel()
    val isCanceled: Boolean

    interface Factory {
        fun newCall(request: Request): Call
    }
}
