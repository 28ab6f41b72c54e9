package com.solnotor.lorlalia.common

import android.Manifest
import android.widget.Switch
import com.solnotor.lorlalia.remoteaudiostore.BluetoothAudioStoreService
import com.solnotor.lorlalia.storage.DataStorage
import preferences.PreferencesProvider
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.SignedInMember

/** Jobs #124/#125: the More menu opens CommonActivity.newIntent(type) and the hosted setting's switch takes effect. */
@RunWith(AppTestRunner::class)
class CommonActivityTest {

    @Test
    fun musicConnectSwitchSavesTheSettingAndStartsTheMusicService() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(CommonActivity::class.java, CommonActivity.newIntent(1, app)).setup().get()

        screen.findViewById<Switch>(R.id.music_connect_switch)!!.performClick()

        assertTrue(DataStorage.create(app).getBoolean("unity_music_connect_enable"))
        assertEquals(BluetoothAudioStoreService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun outdoorAudioSwitchTurnsFeedbackOff() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(CommonActivity::class.java, CommonActivity.newIntent(2, app)).setup().get()
        val outdoor = screen.findViewById<Switch>(R.id.outdoor_audiofeedback_switch)!!
        assertTrue(outdoor.isChecked)

        outdoor.performClick()

        assertFalse(PreferencesProvider.getPreferences(app).getBoolean("outdoor", true))
    }
}
