package app.fendavia.ui2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.solnotor.lorlalia.v2.features.facility.webview.FacilityWebViewActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #33: the club tab's link tiles (built by the tile factory as LinkTileFragment.create). A
 * "Custom" tile of action type MWAuthUrl signs the link in: it asks the server for an SSO token and
 * opens the link with it in a custom tab; a "MemberPortal" tile opens its link in the app's web view.
 */
@RunWith(AppTestRunner::class)
class LinkTileFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val link = "http://localhost:18765/portal/membership"

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        // a browser that can show custom tabs
        val browser = shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("org.example.browser", "Browser"))
        shadowOf(app.packageManager).addIntentFilterForActivity(browser.componentName, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") })
    }

    private fun tapTile(authType: String): Pair<DialogHostActivity, Intent> {
        val host = DialogHostActivity.start()
        val tile = LinkTileFragment.create("Custom", link, "Club", "My membership", "Your plan and invoices", "", authType)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        tile.requireView().performClick()
        var started: Intent? = null
        Backend.await("the link to open") { started = shadowOf(host).nextStartedActivity; started != null }
        return host to started!!
    }

    @Test
    fun anSsoTileOpensItsLinkSignedInWithAFreshToken() {
        val (_, started) = tapTile("TYPE_AUTH_SSO")

        assertEquals(Intent.ACTION_VIEW, started.action)
        val opened = started.data!!
        assertEquals(Uri.parse(link).path, opened.path)
        assertTrue("an SSO token on $opened", !opened.getQueryParameter("ssoAuthToken").isNullOrEmpty())
    }

    @Test
    fun aMemberPortalTileOpensItsLinkInTheAppsWebView() {
        val (_, started) = tapTile("TYPE_AUTH_SIMPLE")

        assertEquals(FacilityWebViewActivity::class.java.name, started.component!!.className)
        assertTrue(started.extras!!.keySet().any { started.extras!!.get(it) == link })
    }
}
