/*
 * Defines a hook that takes a route and a response and returns a request to send next, or null for
 * none. The shared instance always returns null, and initializing the companion also constructs a
 * SystemAuthenticator.
 */
package okhttp3

import auth.SystemAuthenticator
import http.Request
import http.Response
import http.Route
import java.io.IOException

fun interface Authenticator {

    @Throws(IOException::class)
    fun authenticate(route: Route?, response: Response): Request?

    companion object {
        @JvmField
        val instance: Authenticator = NoopAuthenticator()

        init {
            // built with its default argument; the result is not kept
            SystemAuthenticator()
        }

        private class NoopAuthenticator : Authenticator {
            override fun authenticate(route: Route?, response: Response): Request? {
                return null
            }
        }
    }
}
