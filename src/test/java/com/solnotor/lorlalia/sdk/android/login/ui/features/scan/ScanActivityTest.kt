package com.solnotor.lorlalia.sdk.android.login.ui.features.scan

import android.app.Activity
import android.hardware.Camera
import android.view.View
import android.widget.EditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.ui.scanner.TgScannerView
import login.barcode.BarcodeDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppTestRunner
import testsupport.Backend

/**
 * Job 14: sign-up starts with the membership card; the camera reads the card's barcode, the member
 * gives the last name, and the screen hands the card's member back to the welcome screen (1004:
 * the member already has an account, to sign in to).
 */
@RunWith(AppTestRunner::class)
class ScanActivityTest {

    @get:Rule
    val backend = Backend()

    private fun startScan(): ScanActivity {
        val welcome = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScanActivity.start(welcome)
        val started = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(1002, started.requestCode)
        return Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup().get()
    }

    /** Shows the camera a frame with the barcode [code] (a greyscale picture, as the preview gives it). */
    private fun showCard(activity: ScanActivity, code: String) {
        val scanner = activity.findViewById<TgScannerView>(R.id.scanner)!!
        val camera = TgScannerView::class.java.getDeclaredField("camera").run { isAccessible = true; get(scanner) as Camera }
        val matrix = Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 100)
        camera.parameters = camera.parameters.apply { setPreviewSize(matrix.width, matrix.height) }
        val frame = ByteArray(matrix.width * matrix.height) { i -> if (matrix.get(i % matrix.width, i / matrix.width)) 0 else -1 }
        shadowOf(camera).invokePreviewCallback(frame)
    }

    private fun ScanActivity.details(): View? =
        supportFragmentManager.fragments.lastOrNull { it is BarcodeDetailsFragment && it.view != null }?.view

    @Test
    fun aMemberIsFoundByTheCardAndTheLastName() {
        val activity = startScan()
        Backend.await("the camera") { activity.findViewById<TgScannerView>(R.id.scanner) != null }
        showCard(activity, "100100001")

        Backend.await("the card's details form") { activity.details() != null }
        val form = activity.details()!!
        form.findViewById<EditText>(R.id.lastNameField)!!.setText("Rossi")
        assertTrue(form.findViewById<View>(R.id.buttonContinue)!!.performClick())

        Backend.await("the member") { activity.isFinishing }
        assertEquals(1004, shadowOf(activity).resultCode)
        val member = shadowOf(activity).resultIntent.getSerializableExtra("user_model") as UserModel
        assertEquals("member@example.com", member.email)
        assertEquals("Alex", member.firstName)
    }

    @Test
    fun theCardsDetailsFormOutlivesARotation() {
        val welcome = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScanActivity.start(welcome)
        val controller = Robolectric.buildActivity(ScanActivity::class.java, shadowOf(welcome).nextStartedActivityForResult.intent).setup()
        showCard(controller.get(), "100100001")
        Backend.await("the card's details form") { controller.get().details() != null }

        // the phone is turned: the screen is made again from its saved state
        controller.recreate()
        val activity = controller.get()
        val form = activity.details()!!
        form.findViewById<EditText>(R.id.lastNameField)!!.setText("Rossi")
        assertTrue(form.findViewById<View>(R.id.buttonContinue)!!.performClick())

        Backend.await("the member") { activity.isFinishing }
        assertEquals(1004, shadowOf(activity).resultCode)
    }

    @Test
    fun aCardOfNoMemberIsRefused() {
        val activity = startScan()
        showCard(activity, "999999999")
        Backend.await("the card's details form") { activity.details() != null }
        val form = activity.details()!!
        form.findViewById<EditText>(R.id.lastNameField)!!.setText("Rossi")
        form.findViewById<View>(R.id.buttonContinue)!!.performClick()

        Backend.await("the refusal") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(activity.getString(R.string.va_barcode_scan_error_message),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(!activity.isFinishing)
    }
}
