@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AppComponents is internal to the app module

package app.fendavia.ui2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fendavia.ui.FendaViaFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import reflection.AppComponents
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * The club's equipment-availability tile on Home: the club page lays out a cell per equipment
 * category, each with its free devices over all and its tinted availability indicator.
 */
@RunWith(AppTestRunner::class)
class EquipmentAvailabilityTileTest {

    @Test
    fun homeShowsACellForEachEquipmentCategory() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        AppComponents.clear()
        StubServer.get().configureHome("f-100", """[{"type":"EquipmentAvailability","isVisible":true}]""")
        SignedInMember.chooseClub(app, "f-100")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()

        var cells: RecyclerView? = null
        Backend.await("the tile's cells") {
            val tile = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<EquipmentAvailabilityFragment>()?.firstOrNull()?.view
            cells = tile?.let { findList(it) }
            (cells?.childCount ?: 0) > 0
        }
        assertEquals("one cell per category", 3, cells!!.adapter!!.itemCount)
        val first = cells!!.getChildAt(0)
        assertEquals("Treadmill", first.findViewById<TextView>(R.id.cell_title)!!.text.toString())
        assertEquals("1/2", first.findViewById<TextView>(R.id.cell_subtitle)!!.text.toString())
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
