/*
 * Adds curl-style logging of requests to a BaseApiClient by placing a curl interceptor before the
 * client's own interceptor, and writes each curl line to the verbose log.
 */
package app.client

import android.util.Log
import app.base2.BaseApiClient
import app.http.intercept.InterceptorPipeline
import com.moczul.ok2curl.CurlInterceptor
import okhttp3.Interceptor

/**
 * One interceptor instance at file level, shared by every client that is wrapped.
 */
private val curlLogger = CurlInterceptor { logVerbose(it) }

private fun logVerbose(it: String?) {
    Log.v("Ok2Curl", it.orEmpty())
}

/**
 * Puts the curl logging interceptor in front of the client's interceptor, unless the client's
 * pipeline already contains one.
 */
fun <T : BaseApiClient> T.withCurlInterceptor(): T {
    val baseInterceptor = customInterceptor
    // A pipeline that already holds a CurlInterceptor is kept as it is; any other interceptor is
    // wrapped after curlLogger.
    val pipelineChain: Interceptor? = baseInterceptor?.let { interceptor ->
        val alreadyLogging = (interceptor as? InterceptorPipeline)?.getInterceptors()
            ?.firstOrNull { it is CurlInterceptor } != null
        (if (alreadyLogging) customInterceptor else null)
            ?: InterceptorPipeline(listOf(curlLogger, interceptor))
    }
    // A client that had no interceptor gets a pipeline containing curlLogger alone.
    customInterceptor = pipelineChain ?: InterceptorPipeline(listOf(curlLogger))
    return this
}
