/*
 * Receives the outcome of an enqueued Call: either a response or an IOException.
 */
package okhttp3

import java.io.IOException
import http.Response

interface Callback {
    fun onFailure(call: Call, e: IOException)

    @Throws(IOException::class)
    fun onResponse(call: Call, response: Response)
}
