/*
 * Shows a single page in a WebView for a URL passed in the launch intent. The URL first goes
 * through SsoViewModel.loadSsoUrl, and the string it returns is what gets loaded. The observer on
 * that result drives the page-loading helpers and calls showError on failure. The WebViewClient
 * makes the WebView visible once a page finishes and can take the toolbar title from the page.
 * setupWebView must run before loadPage so the settings and client are in place before the first
 * URL loads.
 */
package com.solnotor.lorlalia.v2.features.sso

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.network.ResourceObserver
import app.sso.SsoViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R

class SsoWebViewActivity : BaseActivity() {
    /**
     * Intent extra keys; EXTRA_URL is required, since onCreate asserts it is non-null, while
     * EXTRA_TITLE may be absent.
     */
    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"
    }

    private lateinit var viewModel: SsoViewModel

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript, DOM storage and database storage are enabled so script-driven pages can run,
        // and wide viewport with overview mode fits the page to the screen width.
        findViewById<WebView>(R.id.ssoWebView).settings.apply {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            databaseEnabled = true
            domStorageEnabled = true
        }
        findViewById<WebView>(R.id.ssoWebView).webViewClient = object : WebViewClient() {
            // Called for every finished page, including later navigations, so the visibility
            // change and the title fallback repeat each time.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                showPageLoading()
                findViewById<WebView>(R.id.ssoWebView).visibility = View.VISIBLE
                // Fall back to the page title when no title was passed in
                if (title.isNullOrEmpty()) {
                    supportActionBar?.title = view.title
                }
            }
        }
    }

    private fun loadPage(url: String) {
        // The LiveData is observed with this activity as lifecycle owner, so callbacks stop after
        // it is destroyed; onSuccess receives the final URL string.
        viewModel.loadSsoUrl(this, url).observe(this, object : ResourceObserver<String>() {
            override fun onLoading() {
                hidePageLoading()
            }

            override fun onError(data: String?, message: String) {
                showError()
            }

            override fun onSuccess(data: String) {
                Log.d(javaClass.simpleName, "loading $data")
                showPageLoading()
                findViewById<WebView>(R.id.ssoWebView).loadUrl(data)
            }
        })
    }

    /**
     * Back first steps through the WebView's own history, and only leaves the activity when there
     * is no earlier page.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.ssoWebView).canGoBack()) {
            findViewById<WebView>(R.id.ssoWebView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sso_web_view)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), setTextColor = true, tintIcons = true, showHomeButton = true)
        viewModel = ViewModelProvider(this).get(SsoViewModel::class.java)
        // A missing title extra leaves an empty toolbar title, which lets onPageFinished replace
        // it with the page title.
        supportActionBar?.let { v ->
            val title = intent.getStringExtra(EXTRA_TITLE)
            v.title = title ?: ""
        }
        // The !! throws if the intent carries no EXTRA_URL, so every caller must set it.
        val url = intent.getStringExtra(EXTRA_URL)!!
        setupWebView()
        loadPage(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
