package app.http.intercept

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Passes a request through the remaining interceptors in order, then hands it to the wrapped chain.
 */
internal class RealInterceptorChain(
    private val chain: Interceptor.Chain,
    private val interceptors: List<Interceptor>
) : Interceptor.Chain {
    private var currentRequest: Request? = null

    /**
     * Each step consumes the head of the list; subList is a view, so the list must not change
     * while a request is in flight.
     */
    override fun proceed(request: Request): Response {
        if (interceptors.isEmpty()) {
            return chain.proceed(request)
        }
        val nextInterceptor = interceptors[0]
        // The next chain wraps the same outer chain, so connection and call always come from the
        // original chain; it carries the request it was given.
        val newChain = RealInterceptorChain(chain, interceptors.subList(1, interceptors.size))
            .also { it.currentRequest = request }
        return nextInterceptor.intercept(newChain)
    }

    override fun request(): Request {
        return currentRequest ?: chain.request()
    }

    override fun connection(): Connection? {
        return chain.connection()
    }

    override fun call(): Call {
        return chain.call()
    }

    // Timeouts are those of the wrapped chain
    override fun connectTimeoutMillis(): Int = chain.connectTimeoutMillis()

    override fun withConnectTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain =
        RealInterceptorChain(chain.withConnectTimeout(timeout, unit), interceptors)
            .also { it.currentRequest = currentRequest }

    override fun readTimeoutMillis(): Int = chain.readTimeoutMillis()

    override fun withReadTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain =
        RealInterceptorChain(chain.withReadTimeout(timeout, unit), interceptors)
            .also { it.currentRequest = currentRequest }

    override fun writeTimeoutMillis(): Int = chain.writeTimeoutMillis()

    override fun withWriteTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain =
        RealInterceptorChain(chain.withWriteTimeout(timeout, unit), interceptors)
            .also { it.currentRequest = currentRequest }
}
