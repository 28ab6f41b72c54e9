package com.solnotor.lorlalia.v2.features.about

import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.SignedInMember

/** Job #126, the About screen the More menu opens: its toolbar becomes the action bar, titled About, with an up arrow. */
@RunWith(AppTestRunner::class)
class AboutActivityTest {

    @Test
    fun aboutScreenShowsItsTitledToolbarWithUpNavigation() {
        SignedInMember.signIn(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        val toolbar = screen.findViewById<Toolbar>(R.id.about_toolbar)!!
        assertEquals(screen.getString(R.string.about_about_title), toolbar.title.toString())
        assertTrue(screen.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
    }
}
