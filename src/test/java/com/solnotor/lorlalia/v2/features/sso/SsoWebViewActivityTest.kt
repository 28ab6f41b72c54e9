package com.solnotor.lorlalia.v2.features.sso

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #18, single sign-on: the partner page opens with a fresh SSO token from the server added to
 * its address; a page address that already carries a token opens as it is.
 */
@RunWith(AppTestRunner::class)
class SsoWebViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    private fun open(url: String): WebView {
        val intent = Intent(app, SsoWebViewActivity::class.java)
            .putExtra(SsoWebViewActivity.EXTRA_TITLE, "Portal")
            .putExtra(SsoWebViewActivity.EXTRA_URL, url)
        val screen = Robolectric.buildActivity(SsoWebViewActivity::class.java, intent).setup().get()
        return screen.findViewById<WebView>(R.id.ssoWebView)!!
    }

    @Test
    fun partnerPageOpensWithAFreshSsoToken() {
        val page = app.getString(R.string.lorlalia_website_address) + "/portal?club=f-100"
        val web = open(page)

        Backend.await("the page loaded") { shadowOf(web).lastLoadedUrl != null }
        val loaded = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("f-100", loaded.getQueryParameter("club"))
        assertEquals("/portal", loaded.path)
        assertFalse(loaded.getQueryParameter("ssoAuthToken").isNullOrEmpty())
    }

    @Test
    fun pageThatAlreadyHasATokenOpensUnchanged() {
        val page = app.getString(R.string.lorlalia_website_address) + "/portal?ssoAuthToken=given"
        val web = open(page)

        Backend.await("the page loaded") { shadowOf(web).lastLoadedUrl != null }
        assertEquals(page, shadowOf(web).lastLoadedUrl)
    }
}
