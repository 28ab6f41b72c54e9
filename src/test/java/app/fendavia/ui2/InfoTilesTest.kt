@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AppComponents and the notification centre are internal to the app module

package app.fendavia.ui2

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.fendavia.ui.FendaViaFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.features.about.DiscoverActivity
import com.solnotor.lorlalia.v2.features.facility.locator.FacilityLocatorInfoActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.thirdparties.ThirdPartiesActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.WizardActivity
import com.solnotor.lorlalia.widget.HeightWrappingViewPager
import reflection.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Jobs #32 and #35: the club's picture carousel, info rows and instruction cards on Home. The
 * carousel pages through the club's promotional pictures and opens the club's page; the rows open
 * their screens; the Moves card opens the screen that explains Moves, and once dismissed stays away.
 */
@RunWith(AppTestRunner::class)
class InfoTilesTest {

    private lateinit var app: Application
    private lateinit var home: HomeActivity

    @Before
    fun clubWithInfoTiles() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // the tile factories are kept process-wide with the previous test's repositories
        AppComponents.clear()
        StubServer.get().configureHome("f-100", """[
            {"type":"PromotionalPictures","isVisible":true,"title":"Welcome"},
            {"type":"MovesInstructions","isVisible":true},
            {"type":"ThirdParties","isVisible":true},
            {"type":"GetTrainingProgram","isVisible":true}]""",
            "http://localhost:18765/media/promo-1.jpg", "http://localhost:18765/media/promo-2.jpg")
        SignedInMember.chooseClub(app, "f-100")
        home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()
        Backend.await("the club's tiles") { tiles().any { it is RowInfoFragment && it.view != null } }
    }

    private fun tiles(): List<Fragment> = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>()
        .firstOrNull()?.childFragmentManager?.fragments.orEmpty()

    private inline fun <reified T : Fragment> tile(): T = tiles().filterIsInstance<T>().first()

    private fun next(): Intent {
        var next: Intent? = null
        Backend.await("the next screen") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        return next!!
    }

    @Test
    fun eachTileOpensItsScreen() {
        val pager = tile<PromotionalPicturesFragment>().requireView().findViewById<HeightWrappingViewPager>(R.id.pager)!!
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, tile<PromotionalPicturesFragment>().requireView().findViewById<View>(R.id.pager_indicator)!!.visibility)
        (pager.adapter!!.instantiateItem(pager, 1) as View).performClick()
        val club = next()
        assertEquals(FacilityLocatorInfoActivity::class.java.name, club.component!!.className)
        assertEquals("f-100", club.getStringExtra("extra_facility_id"))

        tile<RowInfoFragment>().requireView().performClick()
        assertEquals(ThirdPartiesActivity::class.java.name, next().component!!.className)

        tile<PictureInfoFragment3>().requireView().performClick()
        assertEquals(WizardActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun theMovesCardExplainsMoves() {
        tile<InfoActionFragment>().requireView().performClick()
        val intent = next()
        assertEquals(DiscoverActivity::class.java.name, intent.component!!.className)

        val discover = Robolectric.buildActivity(DiscoverActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.discover_moves_title),
            discover.findViewById<TextView>(R.id.activity_discover_title)!!.text.toString())
        assertEquals(app.getString(R.string.discover_moves_message),
            discover.findViewById<TextView>(R.id.activity_discover_description)!!.text.toString())
    }

    @Test
    fun aDismissedMovesCardStaysAway() {
        tile<InfoActionFragment>().requireView().findViewById<View>(R.id.dismiss)!!.performClick()

        Backend.await("the tiles without the card") { tiles().none { it is InfoActionFragment } && tiles().any { it is RowInfoFragment } }
        assertTrue(DataStorage.create(app).getBoolean("MovesInstructions"))
    }
}
