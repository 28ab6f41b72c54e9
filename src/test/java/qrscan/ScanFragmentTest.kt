package qrscan

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.scan.EquipmentConnectionActivity
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel
import com.solnotor.lorlalia.workout.activity.add.PhysicalActivityItemsListActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import scanner.ScannerFragment
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #95, equipment scan by QR: the scan screen's camera reads an equipment's QR label and the
 * scan routes it as the member's club has it. The stubs/ server's units: TM-101-A (a treadmill of
 * the member's club f-100), TM-101-B (one already in a workout), TM-201-A (one of f-200, a club the
 * member is not in); a workout wall's code names a training program and a club's address.
 */
@RunWith(AppTestRunner::class)
class ScanFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        // Bluetooth on: the scan's Bluetooth part asks for nothing
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** The scan screen as the connect shortcut (or, for the workout wall, the training wizard) opens it. */
    private fun scanScreen(mode: ScanViewModel.ScanMode = ScanViewModel.ScanMode.ALL): ScanActivity {
        val intent = ScanActivity.build(app, false, mode)
        return Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
    }

    /** The camera shows a QR code holding [text]: one preview frame (its luminance plane) reaches the QR view. */
    private fun showQrCode(screen: ScanActivity, text: String) {
        val scan = screen.supportFragmentManager.findFragmentById(R.id.scan_container) as ScanFragment
        val scanner = scan.childFragmentManager.findFragmentById(R.id.scan_id) as ScannerFragment
        val size = 240
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val frame = ByteArray(size * size * 3 / 2) { 0x80.toByte() }
        for (y in 0 until size) for (x in 0 until size) frame[y * size + x] = if (matrix[x, y]) 0 else 0xff.toByte()
        @Suppress("DEPRECATION")
        val camera = Camera.open()
        camera.parameters = camera.parameters.apply { setPreviewSize(size, size) }
        scanner.onPreviewFrame(frame, camera)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aLabelOfAnEquipmentOfTheClubOpensItsConnection() {
        val screen = scanScreen()
        showQrCode(screen, "http://shortlink.example/qr1/TM-101-A")

        Backend.await("the equipment's connection screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EquipmentConnectionActivity::class.java.name, next.component!!.className)
        assertEquals("Treadmill Run 700", next.getStringExtra("name"))
        assertEquals("eq-1", next.getStringExtra("id"))
        assertEquals(101, next.getIntExtra("attr", 0))
        assertTrue(next.getBooleanExtra("login", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun homesQrButtonScansAndHomeOpensWhatTheLabelNames() {
        val home = HomeScan.home(HomeActivity.intentForPage(app, "FendaVia"))
        Backend.await("Home's QR button") { home.findViewById<View>(R.id.scan_qr) != null }
        home.findViewById<View>(R.id.scan_qr)!!.performClick()
        val scan = HomeScan.scanStartedBy(home)
        val screen = Robolectric.buildActivity(ScanActivity::class.java, scan.intent).setup().get()
        // the scan loads the club's equipment tags as it opens (from the server, on a background thread): the label is read once they are in
        val scanPart = screen.supportFragmentManager.findFragmentById(R.id.scan_container) as ScanFragment
        val tags = ScanFragment::class.java.getDeclaredField("equipmentMap").apply { isAccessible = true }
        Backend.await("the club's equipment tags") { tags.get(scanPart) != null }

        // the Skillmill's label: an equipment that does not connect, listed in the club's equipment tags
        showQrCode(screen, "http://shortlink.example/qr3/SK-994-A")

        HomeScan.answerOpensSkillmill(home, scan, screen)
    }

    @Test
    fun aLabelOfAnEquipmentAlreadyInAWorkoutEndsTheScanWithItsCodeAndHomeListsItsExercises() {
        val home = HomeScan.home(HomeActivity.intentForPage(app, "FendaVia"))
        Backend.await("Home's QR button") { home.findViewById<View>(R.id.scan_qr) != null }
        home.findViewById<View>(R.id.scan_qr)!!.performClick()
        val scan = HomeScan.scanStartedBy(home)
        shadowOf(home).nextStartedActivity // the scan itself, read above as started for its answer
        val screen = Robolectric.buildActivity(ScanActivity::class.java, scan.intent).setup().get()
        showQrCode(screen, "http://shortlink.example/qr1/TM-101-B")

        Backend.await("the scan's answer") { screen.isFinishing }
        assertEquals(15, shadowOf(screen).resultCode)
        assertEquals(101, shadowOf(screen).resultIntent.getIntExtra("result_equipment_n_attr", 0))
        assertNull(shadowOf(screen).nextStartedActivity)
        // the unit is not signed in to the member
        val unit = JsonParser.parseString(StubServer.get().dump("onlineEquipment")).asJsonObject.getAsJsonArray("f-100")
            .map { it.asJsonObject }.single { it["serial"].asString == "TM-101-B" }
        assertFalse(unit.has("userId"))

        // Home opens the exercises done on that equipment (its code 101, the treadmill), to track one by hand
        shadowOf(home).receiveResult(scan.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        var list: Intent? = null
        Backend.await("the equipment's exercises") { list = shadowOf(home).nextStartedActivity; list != null }
        val exercises = Robolectric.buildActivity(PhysicalActivityItemsListActivity::class.java, list).setup().get()
        val rows = exercises.findViewById<RecyclerView>(R.id.list)!!
        Backend.await("the treadmill's exercises") { rows.childCount > 0 }
        assertEquals(listOf("Running"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(android.R.id.text1)!!.text.toString() })
    }

    @Test
    fun aLabelOfAnEquipmentOfAnotherClubOffersToJoinThatClub() {
        val screen = scanScreen()
        showQrCode(screen, "http://shortlink.example/qr2/TM-201-A")

        Backend.await("the join screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(JoinFacilityActivity::class.java.name, next.component!!.className)
        assertEquals("f-200", next.getStringExtra("facilityId"))
    }

    @Test
    fun aWorkoutWallCodeOfAClubTheMemberIsNotInOffersToJoinItWithTheProgram() {
        // the wall names the training program and the club's address (f-200 "riverside", a club with the training wizard)
        val screen = scanScreen(ScanViewModel.ScanMode.WORKOUT_WALL)
        showQrCode(screen, "http://fitvendor.example/t/ltp/tp-1?f=riverside")

        Backend.await("the join screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(JoinFacilityActivity::class.java.name, next.component!!.className)
        assertEquals("f-200", next.getStringExtra("facilityId"))
        assertEquals("tp-1", next.getStringExtra("trainingProgramId"))
    }

    @Test
    fun aCodeThatIsNoLabelShowsTheQrErrorAndLooksNothingUp() {
        val screen = scanScreen()
        showQrCode(screen, "http://elsewhere.example/TM-101-A")

        Backend.await("the QR error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.wizard_qrcode_error_message)))
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
