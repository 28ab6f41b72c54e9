package com.solnotor.lorlalia.v2.features.coach.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.SignedInMember

/** Job #108: a chat picture opened full screen through the intent the chat rows build. */
@RunWith(AppTestRunner::class)
class ImageActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun thePictureOpensUnderItsAuthor() {
        val url = "http://localhost:18765/messenger/attachments/a-1.jpg"
        val screen = Robolectric.buildActivity(ImageActivity::class.java,
            ImageActivity.launcher.createIntent(app, url, "Coach Anna")).setup().get()

        // the address is the shared-element name the chat row gave the thumbnail
        assertEquals(url, screen.findViewById<ImageView>(R.id.photoView)!!.transitionName)
        assertEquals("Coach Anna", screen.findViewById<TextView>(R.id.textName)!!.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.textName)!!.visibility)
    }

    @Test
    fun withoutAPictureTheScreenCloses() {
        val screen = Robolectric.buildActivity(ImageActivity::class.java,
            ImageActivity.launcher.createIntent(app, "", "").putExtra("extra_image_url", null as String?)).setup().get()

        assertTrue(screen.isFinishing)
        // a blank author hides the name
        assertEquals(View.GONE, screen.findViewById<View>(R.id.textName)!!.visibility)
    }
}
