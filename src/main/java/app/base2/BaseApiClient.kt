/*
 * Builds a Retrofit instance over OkHttp for subclasses, with a request pipeline that adds shared
 * headers, appends a locale query parameter, then hands off to an optional pluggable interceptor
 * before logging. Headers live in a concurrent map that callers may change at any time. Each
 * request reads the map when it is sent, so a change applies to every later request. JSON default
 * headers are registered at construction, and Moshi reads and writes Date values as RFC 3339
 * strings.
 */
package app.base2

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.TimeUnit

abstract class BaseApiClient(baseUrl:String) {

    /**
     * Read by addDefaultHeaders on every request while setters may write it from other threads;
     * ConcurrentHashMap iteration does not throw when entries change during the loop.
     */
    val headers: ConcurrentMap<String, String> = ConcurrentHashMap()
    private val loggingInterceptor: HttpLoggingInterceptor
    protected val retrofit: Retrofit
    /**
     * Read on every request by delegateToCustomInterceptor, so setting or clearing it takes effect
     * for the next request without rebuilding the client; null means requests pass straight
     * through.
     */
    var customInterceptor: Interceptor? = null
        set(value) {
            field = value
        }

    init {
        // OkHttp runs application interceptors in the order added: shared headers, then the locale
        // parameter, then the custom interceptor, then logging. The logger therefore sees the
        // final request with headers and the _c parameter.
        val okHttpClientBuilder = OkHttpClient.Builder()
                .addInterceptor { chain -> addDefaultHeaders(chain) }
                .addInterceptor { chain -> addLocaleHeader(chain) }
                .addInterceptor { chain -> delegateToCustomInterceptor(chain) }

        loggingInterceptor = HttpLoggingInterceptor()
        // Keep the bearer token out of the logs
        loggingInterceptor.redactHeader("Authorization")

        //TODO ATTENTION LOGGING INTERCEPTOR ABOUT SENSITIVE INFORMATIONS IN PROD
        okHttpClientBuilder
                .addInterceptor(loggingInterceptor)
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
        val okHttpClient = okHttpClientBuilder.build()
        val moshi = Moshi.Builder()
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .add(KotlinJsonAdapterFactory())
                .build()
        // Lenient mode lets Moshi accept JSON that strict parsing would reject.
        val moshiConverterFactory = MoshiConverterFactory.create(moshi).asLenient()

        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(moshiConverterFactory)
                .build()
        // Defaults go into the same map as caller headers, so a later addHeader with the same name
        // replaces them.
        addHeaders(
                Pair(CONTENT_TYPE, APPLICATION_JSON),
                Pair(ACCEPT, APPLICATION_JSON),
                Pair(ACCEPT_CHARSET,UTF8_ENCODING)
        )

    }

    /**
     * A header from the map is added only if the request lacks it, so a per-call header wins: with
     * Accept set to text/plain on the request, the shared application/json value is skipped.
     */
    private fun addDefaultHeaders(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        requestBuilder.method(originalRequest.method, originalRequest.body)
        for (entry in headers.entries) {
            if (originalRequest.header(entry.key) == null) {
                requestBuilder.addHeader(entry.key, entry.value)
            }
        }
        val request = requestBuilder.build()
        return chain.proceed(request)

    }

    private fun addLocaleHeader(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        requestBuilder.method(originalRequest.method, originalRequest.body)
        // For a French locale in France this gives "fr-FR"; if the locale has no country it gives
        // "fr-".
        val languageTag = Locale.getDefault().language + "-" + Locale.getDefault().country
        // addQueryParameter appends rather than replaces, so a request that already has _c ends up
        // with two.
        val url = originalRequest.url.newBuilder().addQueryParameter("_c", languageTag).build()
        requestBuilder.url(url)
        val request = requestBuilder.build()
        return chain.proceed(request)

    }

    private fun delegateToCustomInterceptor(chain: Interceptor.Chain): Response {
        // A custom interceptor must call chain.proceed itself; the Response it returns is what the
        // rest of the pipeline gets.
        return customInterceptor?.intercept(chain)
                ?: chain.proceed(chain.request())
    }

    fun addHeader(name: String, value: String) {
        headers.put(name, value)
    }

    fun removeHeader(key: String) {
        headers.remove(key)
    }

    fun setAppClient(appClient: String) {
        addHeader("x-mwapps-client", appClient)
    }

    fun setAppClientVersion(appClientVersion: String) {
        addHeader("X-MWAPPS-CLIENTVERSION", appClientVersion)
    }

    fun setAppId(appIdHeader: String) {
        addHeader("x-mwapps-appid", appIdHeader)
    }

    /**
     * The Bearer prefix is added here, so callers pass the bare token.
     */
    fun setAuthorization(authorization: String) {
        addHeader("Authorization", "Bearer $authorization")
    }

    fun addHeaders(vararg headers: Pair<String, String>) {
        for (header in headers) {
            addHeader(header.first, header.second)
        }
    }

    /**
     * HttpLoggingInterceptor starts at level NONE, so nothing is logged until this is called.
     */
    fun setLogLevel(level: HttpLoggingInterceptor.Level) {
        loggingInterceptor.level = level
    }

    companion object {
        private const val CONTENT_TYPE = "Content-Type"
        private const val ACCEPT = "Accept"
        private const val ACCEPT_CHARSET="Accept-Charset"
        private const val UTF8_ENCODING="UFT-8"
        private const val ACCEPT_ENCODING = "Accept-Encoding"

        private const val APPLICATION_JSON = "application/json"
        private const val GZIP_ENCODING = "gzip"
    }
}
