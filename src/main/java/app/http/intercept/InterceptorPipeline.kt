/*
 * Runs a list of OkHttp interceptors in order as one interceptor, then resumes the outer chain
 * with the request the last one passes on.
 */
package app.http.intercept

import okhttp3.Interceptor
import okhttp3.Response

class InterceptorPipeline(private val interceptors: List<Interceptor>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return RealInterceptorChain(chain, interceptors).proceed(chain.request())
    }

    @Suppress("unused")
    fun getInterceptors(): List<Interceptor> = interceptors
}
