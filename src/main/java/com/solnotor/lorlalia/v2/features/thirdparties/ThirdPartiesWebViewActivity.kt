/*
 * Opens a third-party page in a WebView, sending the user's auth token along where needed.
 * onCreate sets up the WebView and the cookie manager, including clearing stored cookies. It then
 * reads the operation string from the intent and runs the token lookup on the network executor,
 * and fetchTokenAndLoad returns to the UI thread to load the page. A full http or https operation
 * is loaded directly, with a Bearer header only when it matches one of the two configured app
 * addresses. Any other operation is treated as a path and wrapped in a LoginByAccessCode URL. The
 * WebViewClient finishes the activity once navigation reaches the tgthirdparties scheme.
 */
package com.solnotor.lorlalia.v2.features.thirdparties

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.auth.AccountHelper
import app.base.BaseActivity
import app.network.AppExecutors
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient
import java.net.URLEncoder

class ThirdPartiesWebViewActivity : BaseActivity() {

    companion object {
        private const val OPERATION_EXTRA = "operation_extra"

        /**
         * The url may be a full http(s) address or a bare path; loadOperation picks the handling
         * by prefix.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, ThirdPartiesWebViewActivity::class.java).putExtra(
                OPERATION_EXTRA,
                url
            )
        }

        /**
         * Runs on the network executor, so the account and token lookup stays off the main thread;
         * the WebView may only be touched on the UI thread, hence runOnUiThread.
         */
        private fun fetchTokenAndLoad(activity: ThirdPartiesWebViewActivity, operation: String) {
            val token = AccountHelper.getAuthToken(
                activity,
                AccountHelper.getSavedAccount(activity)
            )
            activity.runOnUiThread { loadOperation(token, operation, activity) }
        }

        private fun loadOperation(
            token: String?,
            operation: String,
            activity: ThirdPartiesWebViewActivity
        ) {
            if (operation.startsWith("http://") || operation.startsWith("https://")) {
                // The Authorization header goes only to the app's own addresses, so other sites
                // never receive the token.
                if (activity.isServiceUrl(operation)) {
                    activity.findViewById<WebView>(R.id.webView).loadUrl(
                        operation,
                        mapOf(Pair("Authorization", "Bearer $token"))
                    )
                } else {
                    activity.findViewById<WebView>(R.id.webView).loadUrl(operation)
                }
            } else {
                // The !! throws when no token was obtained, so the path case needs a saved account
                // with a token.
                val link: String = activity.buildLoginUrl(token!!, operation)
                activity.findViewById<WebView>(R.id.webView).loadUrl(link)
            }
        }

        // The result of the cookie removal is not used
        private fun onCookieResult(b1: Boolean?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_parties_web_view)
        setupToolbarWithAppColor(
            findViewById<Toolbar>(R.id.toolbar),
            setTextColor = true,
            tintIcons = true,
            showHomeButton = true
        )
        supportActionBar?.setTitle(R.string.third_parties_title_account)
        findViewById<WebView>(R.id.webView).webViewClient = WebClient()
        findViewById<WebView>(R.id.webView).settings.let {
            it.javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Cookie acceptance is set before and after removeAllCookies, which runs asynchronously
        // and reports its result only to onCookieResult.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        CookieManager.setAcceptFileSchemeCookies(true)
        CookieSyncManager.createInstance(this)
        cookieManager.removeAllCookies { b -> onCookieResult(b) }
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // From Lollipop on, the WebView must opt in explicitly to accept third-party cookies,
            // which pages loaded after the login redirect can need.
            cookieManager.setAcceptThirdPartyCookies(findViewById<WebView>(R.id.webView), true)
        else
            cookieManager.setAcceptCookie(true)
        // A missing extra becomes an empty operation, which has no http prefix and so goes to
        // buildLoginUrl with an empty path.
        val operation = intent.getStringExtra(OPERATION_EXTRA) ?: ""
        val activity = this
        AppExecutors.networkIO()
            .execute { fetchTokenAndLoad(activity, operation) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun isServiceUrl(url: String): Boolean {
        val target = Uri.parse(url)
        return listOf(R.string.lorlalia_service_address, R.string.lorlalia_website_address).any {
            val base = Uri.parse(getString(it))
            base.host != null &&
                base.scheme.equals(target.scheme, ignoreCase = true) &&
                base.host.equals(target.host, ignoreCase = true) &&
                base.port == target.port
        }
    }

    private fun buildLoginUrl(userCode: String, path: String): String {
        // Writes the service address, app id and client into BaseHttpClient's shared static fields
        // as a side effect, for any other code that reads them.
        BaseHttpClient.serviceAddress = getString(R.string.lorlalia_service_address)
        BaseHttpClient.appId = getString(R.string.lorlalia_app_id)
        BaseHttpClient.clientId = getString(R.string.lorlalia_client)
        val address: String =
            getString(R.string.lorlalia_service_address) + "/application/" + getString(R.string.lorlalia_app_id) + "/LoginByAccessCode?"
        // Each value is URL-encoded as UTF-8; if encoding throws, only the bare address ending in
        // "?" is returned.
        try {
            var query: String = "accessToken=" + URLEncoder.encode(userCode, "UTF-8")
            query += "&req-x-mwapps-client=" + URLEncoder.encode(
                getString(R.string.lorlalia_client),
                "UTF-8"
            )
            query += "&apiKey=YOUR_API_KEY"
            // The return URL is the website address plus the path plus
            // "?targetScheme=tgthirdparties", encoded as a single parameter, so its own "?" and
            // "=" survive inside the outer query.
            query += "&_retUrl=" + URLEncoder.encode(
                getString(R.string.lorlalia_website_address) + path + "?targetScheme=tgthirdparties",
                "UTF-8"
            )
            return address + query
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return address
    }

    inner class WebClient : WebViewClient() {

        /**
         * This overload serves newer API levels and the url-string one older ones. Both finish the
         * activity on the return scheme and otherwise defer to the superclass, whose false result
         * lets the WebView load the URL itself.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.d("ThirdPartiesWebView", "URL ${request.url}")
            val url = request.url.toString()
            if (isAppReturnUrl(url)) {
                this@ThirdPartiesWebViewActivity.finish()
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d("ThirdPartiesWebView", "URL $url")
            if (isAppReturnUrl(url)) {
                this@ThirdPartiesWebViewActivity.finish()
            } else if (url.startsWith("http://"))
                return super.shouldOverrideUrlLoading(view, url.replace("http://", "https://"))
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Plain prefix match, so it is case-sensitive and matches only the lowercase scheme that
         * buildLoginUrl puts in the return URL.
         */
        private fun isAppReturnUrl(url: String): Boolean {
            return url.startsWith("tgthirdparties://")
        }
    }
}
