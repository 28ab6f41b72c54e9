package app.share

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity

/**
 * Job #74, share an activity result: the sheet shows the activity over its picture, and sharing
 * saves that page as an image and offers it to other apps through the file provider. Without a
 * picture, the sheet asks for one first.
 */
@RunWith(AppTestRunner::class)
class ShareActivityFragmentTest {

    @Test
    fun sharingSendsThePageAsAnImageThroughTheChooser() {
        val host = DialogHostActivity.start()
        val sheet = ShareActivityFragment.newInstanceWithActivity("a-1", "http://localhost:18765/pictures/run.jpg",
            "Morning run", 120, 300, 45.0)
        host.show(sheet, "ShareActivityFragment")
        val pager = sheet.requireView().findViewById<ViewPager>(R.id.pager)!!
        Backend.await("the page shown") { pager.findViewById<TextView>(R.id.share_title) != null }
        assertEquals("Morning run", pager.findViewById<TextView>(R.id.share_title)!!.text.toString())

        sheet.requireView().findViewById<android.view.View>(R.id.buttonShare)!!.performClick()

        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(host.getString(R.string.authority_file_provider), image.authority)
    }

    @Test
    fun withoutAPictureTheSheetAsksForOne() {
        val host = DialogHostActivity.start()
        val sheet = ShareActivityFragment.newInstanceWithActivity("a-2", "", "Evening ride", 80, 200, 30.0)
        host.show(sheet, "ShareActivityFragment")
        val pager = sheet.requireView().findViewById<ViewPager>(R.id.pager)!!
        Backend.await("the page shown") { pager.findViewById<TextView>(R.id.share_title) != null }

        sheet.requireView().findViewById<android.view.View>(R.id.buttonShare)!!.performClick()

        assertEquals(host.getString(R.string.please_select), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
