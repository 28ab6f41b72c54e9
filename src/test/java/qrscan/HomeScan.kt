package qrscan

import android.content.Intent
import com.solnotor.lorlalia.scan.contents.SkillmillContentsActivity
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import testsupport.Backend
import testsupport.SignedInMember

/** Home of a member of club f-100, the scan screen it starts for its answer, and that answer coming back. */
internal object HomeScan {

    fun home(intent: Intent): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(Status.SUCCESS, SignedInMember.chooseClub(app, "f-100").status)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    fun scanStartedBy(home: HomeActivity): ShadowActivity.IntentForResult {
        val scan = shadowOf(home).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, scan.intent.component!!.className)
        assertEquals(ScanActivity.REQUEST_SCAN, scan.requestCode)
        return scan
    }

    /** The scan ends; Home gets its answer and opens what the scanned equipment names (994: the Skillmill's contents). */
    fun answerOpensSkillmill(home: HomeActivity, scan: ShadowActivity.IntentForResult, screen: ScanActivity) {
        Backend.await("the scan's answer") { screen.isFinishing }
        assertEquals(15, shadowOf(screen).resultCode)
        shadowOf(home).receiveResult(scan.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        var opened: String? = null
        Backend.await("the Skillmill's contents") {
            shadowOf(home).nextStartedActivity?.let { opened = it.component?.className }
            opened == SkillmillContentsActivity::class.java.name
        }
    }
}
