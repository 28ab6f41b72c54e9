package app.share

import android.graphics.Rect
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity

/**
 * Job #74, share an activity result: without a picture, the sheet asks for one before sharing.
 */
@RunWith(AppTestRunner::class)
class ShareActivityFragmentTest {

    @Test
    fun withoutAPictureTheSheetAsksForOne() {
        val host = DialogHostActivity.start()
        val sheet = ShareActivityFragment.newInstanceWithActivity("a-2", "", "Evening ride", 80, 200, 30.0)
        host.show(sheet, "ShareActivityFragment")
        val pager = sheet.requireView().findViewById<ViewPager>(R.id.pager)!!
        Backend.await("the page shown") { pager.findViewById<TextView>(R.id.share_title) != null }
        // in its first state the sheet shows the card's texts whole on the screen
        val summary = pager.findViewById<TextView>(R.id.share_summary)!!
        val shown = Rect()
        assertTrue(summary.getGlobalVisibleRect(shown) && shown.height() == summary.height)

        sheet.requireView().findViewById<android.view.View>(R.id.buttonShare)!!.performClick()

        assertEquals(host.getString(R.string.please_select), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
