package app.heartrate.helper

import android.app.AlarmManager
import android.bluetooth.BluetoothDevice
import app.data2.HrDeviceState
import com.solnotor.lorlalia.results.features.activity.LifestyleResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.util.Date

/**
 * The connection timeout HR tracking rests on (job #104): connecting to the kept strap arms a 30 s
 * alarm; when it fires and the strap is still not connected, the screen's listener hears the link
 * is down (state 0).
 */
@RunWith(AppTestRunner::class)
class HrHelperTest {

    @Test
    fun aStrapNotConnectedWhenTheTimeoutFiresIsReportedDown() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(LifestyleResultActivity::class.java, LifestyleResultActivity.createIntent(app, "pr-1", Date())).setup().get()
        val states = mutableListOf<Int>()
        val helper = HrHelper(screen, object : HrHelper.HrListener {
            override fun onConnectionStateChanged(i: Int, bluetoothDevice: BluetoothDevice?) { states.add(i) }
            override fun onDeviceDetected(bluetoothDevice: BluetoothDevice?, i: Int) = Unit
            override fun onDeviceStateChanged(hrDeviceState: HrDeviceState?) = Unit
        })
        helper.onStart()
        val before = android.os.SystemClock.elapsedRealtime()
        helper.scanAndConnectWithTimeout()

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime - before >= 30_000)
        alarm.operation!!.send()
        Backend.await("the link reported down") { states.isNotEmpty() }
        assertEquals(listOf(0), states)
        helper.onStop()
    }
}
