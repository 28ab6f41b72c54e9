/*
 * Shows a web page in a WebView once the user's profile and facility status have been fetched, and
 * sends authentication headers built from them with the request. onCreate reads the url and an
 * optional title from the intent and sets up the WebView. It then combines the two view model
 * requests, and when the combined result arrives, addAuthHeaders fills the shared headers map and
 * loadUrl requests the page. The url, title, clientSecret and headers fields are all set before
 * the observer's callbacks use them. Back presses step through the WebView's history before the
 * activity closes.
 */
package com.solnotor.lorlalia.v2.features.facility.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import app.base.BaseActivity
import app.client.zipResources2
import app.facility2.FacilityWebViewData
import app.network.ResourceObserver

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUser2
import com.solnotor.lorlalia.support.ModelFormatter
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile

import facility.viewmodel.FacilityViewModel


class FacilityWebViewActivity : BaseActivity() {

    /**
     * Filled by addAuthHeaders and read by loadUrl. Entries are overwritten per key and never
     * cleared, so a repeated success call replaces values under the same keys.
     */
    private val headers = mutableMapOf<String, String>()

    private lateinit var viewModel: FacilityViewModel
    private var url: String? = null
    private var title: String? = null
    /**
     * Read from a string resource in onCreate. When it is null or blank, both signed headers are
     * left out.
     */
    private var clientSecret: String? = null

    // The identity and hashed external id headers are only added when a client secret is configured
    fun addAuthHeaders(
        facilityUserData: FacilityUser2,
        facilityId: String,
        userId: String,
        userEmail: String,
    ) {
        // Exceptions from the formatter calls are only printed, so any headers already set stay in
        // the map, and onSuccess still calls loadUrl afterwards.
        try {
            if (!clientSecret.isNullOrBlank()) {
                headers["X-MWAPPS-AUTH-IDENTITY"] =
                    ModelFormatter.FacilityAddressFormatter.buildSignedTimestamp(clientSecret)
            }
            // These three are always set unless the signing call above throws, so after a normal
            // call the map is not empty.
            headers["X-MWAPPS-AUTH-USERID"] = userId
            headers["X-MWAPPS-AUTH-EMAIL"] = userEmail
            headers["X-MWAPPS-AUTH-FACILITYID"] = facilityId
            // The plain external id header needs only a non-blank externalId; its hashed form also
            // needs the secret.
            if (!facilityUserData.externalId.isNullOrBlank()) {
                headers["X-MWAPPS-AUTH-EXTERNALID"] = facilityUserData.externalId
                if (!clientSecret.isNullOrBlank()) {
                    headers["X-MWAPPS-AUTH-EXTERNALID-HASHED"] =
                        ModelFormatter.FacilityAddressFormatter.buildSignedValue(
                            facilityUserData.externalId, clientSecret
                        )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadUrl() {
        // The map is empty only if addAuthHeaders has not run or threw at its first step. A null
        // url is loaded as an empty string.
        if (headers.isNotEmpty()) {
            Log.d(getClassName(), "loading $url with ${headers.keys}")
            findViewById<WebView>(R.id.webView).loadUrl(url ?: "", headers)
        } else {
            Log.d(getClassName(), "loading $url")
            findViewById<WebView>(R.id.webView).loadUrl(url ?: "")
        }
    }

    override fun onBackPressed() {
        val wv = findViewById<WebView>(R.id.webView)
        if (wv.canGoBack()) {
            wv.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_area_web_view)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        // createIntent leaves out an empty title, so a missing extra gives an empty bar title that
        // onPageFinished later replaces.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")
            supportActionBar?.setTitle(title)
        } else {
            supportActionBar?.setTitle("")
        }
        findViewById<WebView>(R.id.webView).settings.let { settings ->
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.databaseEnabled = true
            settings.domStorageEnabled = true
        }
        // When a page finishes, this makes the WebView visible and, if no title was passed, shows
        // the document's own title.
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                showPageLoading()
                findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                if (title.isNullOrEmpty()) {
                    supportActionBar?.setTitle(view.title)
                }
            }
        }
        url = intent.getStringExtra("url")
        clientSecret = getString(R.string.facility_area_client_secret)
        viewModel = ViewModelProvider(this).get(FacilityViewModel::class.java)
        val facilityDataRequest = viewModel.getUserProfile(this)
        val facilityStatus = viewModel.getFacilityStatus(this)

        // zipResources2 pairs the profile with the facility data, and ResourceObserver sends
        // loading, error and success states to the callbacks below.
        zipResources2(facilityDataRequest, facilityStatus).observe(this, object : ResourceObserver<Pair<UserProfile, FacilityWebViewData>>() {
            override fun onLoading() {
                hidePageLoading()
            }

            override fun onError(data: Pair<UserProfile, FacilityWebViewData>?, message: String) {
                // An error that still carries data is handled exactly like a success, so headers
                // are added and the page loads.
                if (data != null) {
                    onSuccess(data)
                } else {
                    showGenericError()
                }
            }

            override fun onSuccess(data: Pair<UserProfile, FacilityWebViewData>) {
                addAuthHeaders(
                    data.second.facility,
                    data.second.facilityId,
                    data.second.userId,
                    data.first.email
                )
                loadUrl()
            }
        })
    }

    /**
     * The toolbar's home button closes the activity instead of going back in web history.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }


    companion object {
        fun createIntent(context: Context, url: String, title: String): Intent {
            val intent = Intent(context, FacilityWebViewActivity::class.java)
                .putExtra("url", url)
            if (title.isNotEmpty()) {
                intent.putExtra("title", title)
            }
            return intent
        }

    }
}
