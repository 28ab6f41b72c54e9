@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AppComponents and the notification centre are internal to the app module

package app.fendavia.ui2

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.fendavia.ui.FendaViaFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import reflection.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #29: the club's check-in barcode tile on Home. A tap fetches the member's card number and
 * shows it as a barcode; the member may type another number, which the club keeps; a number another
 * member already holds is refused with its own message.
 */
@RunWith(AppTestRunner::class)
class BarcodeTileFragmentTest {

    private lateinit var home: HomeActivity

    @Before
    fun clubWithABarcodeTile() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // the tile factories are kept process-wide with the previous test's repositories
        AppComponents.clear()
        StubServer.get().configureHome("f-100",
            """[{"type":"BarcodeCheckIn","isVisible":true,"title":"Check in","description":"Show this at the desk","action":"Manual"}]""")
        SignedInMember.chooseClub(app, "f-100")
        home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()
    }

    private fun tile(): BarcodeTileFragment {
        var tile: BarcodeTileFragment? = null
        Backend.await("the barcode tile") {
            tile = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<BarcodeTileFragment>()?.firstOrNull()
            tile?.view != null
        }
        return tile!!
    }

    private fun <T : Fragment> sheet(type: Class<T>, tag: String): T {
        var sheet: Fragment? = null
        Backend.await("the ${type.simpleName}") {
            sheet = home.supportFragmentManager.findFragmentByTag(tag)
            type.isInstance(sheet) && sheet!!.view != null
        }
        return type.cast(sheet)!!
    }

    private fun typeNumber(number: String) {
        val input = sheet(FacilityBarcodeInputSheet::class.java, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
        input.requireView().findViewById<TextView>(R.id.barcodeInput)!!.text = number
        input.requireView().findViewById<TextView>(R.id.submitButton)!!.performClick()
    }

    @Test
    fun theMemberSeesTheirCardAndChangesItsNumber() {
        val tile = tile()
        assertEquals("Check in", tile.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        tile.requireView().performClick()

        val card = sheet(FacilityBarcodeBottomSheet::class.java, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
        assertEquals("100100001", card.requireView().findViewById<TextView>(R.id.barcode_number)!!.text.toString())
        assertEquals("Kinective Downtown", card.requireView().findViewById<TextView>(R.id.facility_name)!!.text.toString())
        card.requireView().findViewById<android.view.View>(R.id.input_number_button)!!.performClick()
        typeNumber("200200003")

        val changed = sheet(FacilityBarcodeBottomSheet::class.java, "FacilityBarcodeImageBottomSheetDialogFragment")
        assertEquals("200200003", changed.requireView().findViewById<TextView>(R.id.barcode_number)!!.text.toString())
        assertTrue(StubServer.get().dump("members").contains("\"barcode\":\"200200003\""))
    }

    @Test
    fun aNumberAnotherMemberHoldsIsRefused() {
        tile().requireView().performClick()
        sheet(FacilityBarcodeBottomSheet::class.java, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
            .requireView().findViewById<android.view.View>(R.id.input_number_button)!!.performClick()
        typeNumber("100100002")

        // the input sheet is a dialog too: wait for the one that carries the message
        Backend.await("the refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.md_text_message) != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.md_text_message)!!
        assertEquals(home.getString(R.string.barcode_input_error_409_description), message.text.toString())
        assertTrue(StubServer.get().dump("members").contains("\"barcode\":\"100100001\""))
    }
}
